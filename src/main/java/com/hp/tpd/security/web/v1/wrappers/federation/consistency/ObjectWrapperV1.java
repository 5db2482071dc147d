/*
 * Carries a reference to an object or system in federation requests and results as four nullable
 * fields, with value equality over all of them.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import java.util.Objects;

/**
 * One object or system named in a federation request: its UID, numeric id, name and the WWN of
 * the system it belongs to. Fields the request omits stay null. Equal when all four fields are.
 */
public class ObjectWrapperV1 {

    private String uid = null;
    /**
     * A boxed Long, so an id the body leaves out stays null rather than becoming 0.
     */
    private Long id = null;
    private String name = null;
    private String wwn = null;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWwn() {
        return wwn;
    }

    public void setWwn(String wwn) {
        this.wwn = wwn;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts the null fields and uses the same four fields as equals.
        return Objects.hash(uid, id, name, wwn);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Uses getClass, not instanceof, so an OIUObjectWrapperV1 never equals a plain
        // ObjectWrapperV1 with the same four fields, and the subclass can cast safely after
        // calling this.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        ObjectWrapperV1 rhs = (ObjectWrapperV1) obj;
        return Objects.equals(uid, rhs.uid) && Objects.equals(id, rhs.id)
                && Objects.equals(name, rhs.name) && Objects.equals(wwn, rhs.wwn);
    }
}
