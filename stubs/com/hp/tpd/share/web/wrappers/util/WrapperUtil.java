// Stand-in for the console framework: small helpers shared by the wrappers.
package com.hp.tpd.share.web.wrappers.util;

import com.hp.tpd.share.web.model.base.XlatGet;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.user.TPDStaticRole;

import java.util.ArrayList;
import java.util.List;

public class WrapperUtil {

    public static List<XlatGet> makeRights(List<TPDXlatType> rights) {
        List<XlatGet> result = new ArrayList<>();
        if (rights != null) {
            for (TPDXlatType right : rights) {
                result.add(new Xlat(right.getShortDescription(), right.getDescription()));
            }
        }
        return result;
    }

    public static String getStaticRole(TPDStaticRole role) {
        return role == null ? null : role.toString();
    }

    public static String makeDelimitedString(List<String> values, String delimiter) {
        if (values == null) {
            return "";
        }
        return String.join(delimiter, values);
    }

    public static String getObjectSetType(TPDObjectSetType type) {
        return type == null ? null : type.name();
    }

    private static class Xlat implements XlatGet {
        private final String key;
        private final String text;

        Xlat(String key, String text) {
            this.key = key;
            this.text = text;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
