// Stand-in for the array client API: a host, built through its builder.
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

public class TPDHost extends TPDBaseObject {
    private long id;
    private long persona;

    public TPDHost() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getID() { return id; }
    public void setID(long id) { this.id = id; }
    public long getPersona() { return persona; }
    public void setPersona(long persona) { this.persona = persona; }

    public static class Builder {
        private final TPDHost host = new TPDHost();

        public Builder setID(long id) { host.setID(id); return this; }
        public Builder setPersona(long persona) { host.setPersona(persona); return this; }
        public Builder setDomain(String domain) { host.setDomain(domain); return this; }
        public Builder setSetNames(List<String> setNames) { host.setSetNames(setNames); return this; }
        public Builder setArrayUID(String arrayUID) { host.setArrayUID(arrayUID); return this; }
        public Builder setName(String name) { host.setName(name); return this; }
        public Builder setUID(String uid) { host.setUID(uid); return this; }

        public TPDHost build() { return host; }
    }
}
