// Stand-in for the array client API: the array manager (password limits, NTP/SNMP/syslog copies).
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDArrayManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDArrayUser;

import java.util.Map;

public class ArrayManager implements TPDArrayManagerIfc {

    @Override
    public long getMinPasswordLength(TPDStorageArray array) {
        ArrayStore s = array == null ? null : ArrayStore.of(array.getUID());
        return s == null ? 6 : s.minPasswordLength;
    }

    @Override
    public long getMaxPasswordLength(TPDStorageArray array, boolean unused) {
        ArrayStore s = array == null ? null : ArrayStore.of(array.getUID());
        return s == null ? 32 : s.maxPasswordLength;
    }

    @Override
    public TPDStorageArray getStorageArray(TPDArrayUser user) {
        return user == null ? null : ArrayStore.array(user.getArrayUID());
    }

    @Override
    public void copyNTPServers(TPDStorageArray src, TPDStorageArray dst) throws TPDException {
        ArrayStore s = ArrayStore.get(src);
        ArrayStore d = ArrayStore.get(dst);
        d.ntpServers.clear();
        d.ntpServers.addAll(s.ntpServers);
    }

    @Override
    public void copySNMPConfig(TPDStorageArray src, TPDStorageArray dst) throws TPDException {
        replace(ArrayStore.get(src).snmpConfig, ArrayStore.get(dst).snmpConfig);
    }

    @Override
    public void copySyslogConfig(TPDStorageArray src, TPDStorageArray dst) throws TPDException {
        replace(ArrayStore.get(src).syslogConfig, ArrayStore.get(dst).syslogConfig);
    }

    private static void replace(Map<String, String> from, Map<String, String> to) {
        synchronized (to) {
            to.clear();
            to.putAll(from);
        }
    }
}
