// Stand-in for the console framework: dialog data with a system-selector panel (available vs selected systems).
package com.hp.tpd.share.view.menu;

import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.api.TPDApi;

import java.util.ArrayList;
import java.util.List;

public abstract class PanelMenuWrapperV1<T> extends BaseGetWrapper<T> implements PanelMenuV1 {

    private final List<SystemV1> availableSystems = new ArrayList<>();
    private final List<SystemV1> selectedSystems = new ArrayList<>();

    public PanelMenuWrapperV1() {
    }

    public void updateSystems(List<String> availableSystems, List<String> selectedSystems) {
        this.availableSystems.clear();
        this.selectedSystems.clear();
        if (availableSystems != null) {
            for (String wwn : availableSystems) {
                this.availableSystems.add(new SystemWrapperV1(wwn, TPDApi.getInstance().getArrayName(wwn)));
            }
        }
        if (selectedSystems != null) {
            for (String wwn : selectedSystems) {
                this.selectedSystems.add(new SystemWrapperV1(wwn, TPDApi.getInstance().getArrayName(wwn)));
            }
        }
    }

    @Override
    public List<SystemV1> getAvailableSystems() {
        return new ArrayList<>(availableSystems);
    }

    @Override
    public List<SystemV1> getSelectedSystems() {
        return new ArrayList<>(selectedSystems);
    }
}
