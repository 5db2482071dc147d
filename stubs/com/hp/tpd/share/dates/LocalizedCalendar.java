// Stand-in for the console framework: a Calendar serialized as an ISO-8601 text in its own time zone.
package com.hp.tpd.share.dates;

import org.codehaus.jackson.annotate.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LocalizedCalendar {

    private final Calendar calendar;

    public LocalizedCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @JsonValue
    @Override
    public String toString() {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
