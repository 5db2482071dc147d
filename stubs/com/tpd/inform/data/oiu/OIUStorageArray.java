// Stand-in for the array client API: an online-import source system (equal by WWN).
package com.tpd.inform.data.oiu;

public class OIUStorageArray {
    private String name;
    private String arrayUID;
    private String arrayType;

    public OIUStorageArray(String arrayUID, String name, String arrayType) {
        this.arrayUID = arrayUID;
        this.name = name;
        this.arrayType = arrayType;
    }

    public String getName() { return name; }
    public String getArrayUID() { return arrayUID; }
    public String getArrayType() { return arrayType; }

    @Override
    public boolean equals(Object o) {
        return o instanceof OIUStorageArray && java.util.Objects.equals(arrayUID, ((OIUStorageArray) o).arrayUID);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(arrayUID);
    }
}
