// Stand-in for the array client API: object-set kinds, each with its numeric state value.
package com.tpd.inform.data.objset;

public enum TPDObjectSetType {
    HOST(1), VOLUME(2), DOMAIN(3);

    private final int stateValue;

    TPDObjectSetType(int stateValue) {
        this.stateValue = stateValue;
    }

    public int getStateValue() { return stateValue; }
}
