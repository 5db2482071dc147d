// Stand-in for the console framework: dialog data with a system-selector panel.
package com.hp.tpd.share.view.menu;

import java.util.List;

public interface PanelMenuV1 {
    List<SystemV1> getAvailableSystems();

    List<SystemV1> getSelectedSystems();
}
