// Stand-in for the console framework: a translated enum value (key plus localized text).
package com.hp.tpd.share.web.model.base;

public interface XlatGet {
    String getKey();

    String getText();
}
