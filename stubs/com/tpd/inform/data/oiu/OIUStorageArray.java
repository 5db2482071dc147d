// Stand-in for the array client API: an online-import source system (equal by WWN).
package com.tpd.inform.data.oiu;

public class OIUStorageArray {
    private String name;
    private String arrayUID;
    private String arrayType;

    public OIUStorageArray() {
    }

    public OIUStorageArray(String arrayUID, String name, String arrayType) {
        this.arrayUID = arrayUID;
        this.name = name;
        this.arrayType = arrayType;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getArrayUID() { return arrayUID; }
    public void setArrayUID(String arrayUID) { this.arrayUID = arrayUID; }
    public String getArrayType() { return arrayType; }
    public void setArrayType(String arrayType) { this.arrayType = arrayType; }

    @Override
    public boolean equals(Object o) {
        return o instanceof OIUStorageArray && java.util.Objects.equals(arrayUID, ((OIUStorageArray) o).arrayUID);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(arrayUID);
    }
}
