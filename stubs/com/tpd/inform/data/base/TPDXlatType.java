// Stand-in for the array client API: one translated value, here one right of an RBAC role (name and description).
package com.tpd.inform.data.base;

public class TPDXlatType {
    private String shortDescription;
    private String description;

    public TPDXlatType() {
    }

    public TPDXlatType(String shortDescription, String description) {
        this.shortDescription = shortDescription;
        this.description = description;
    }

    public String getShortDescription() { return shortDescription; }
    public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
