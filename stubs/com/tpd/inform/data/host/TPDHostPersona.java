// Stand-in for the array client API: a host persona (its numeric ID).
package com.tpd.inform.data.host;

public class TPDHostPersona {
    private long id;

    public TPDHostPersona() {
    }

    public long getID() { return id; }
    public void setID(long id) { this.id = id; }
}
