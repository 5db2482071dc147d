// Stand-in for the console framework: one entry of a system selector.
package com.hp.tpd.share.view.menu;

public interface SystemV1 {
    String getSystemWWN();

    String getSystemName();
}
