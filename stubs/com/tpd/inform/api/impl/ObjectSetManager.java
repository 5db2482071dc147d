// Stand-in for the array client API: the object-set manager (host sets, volume sets, domain sets).
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.objset.op.TPDModifyObjectSet;
import com.tpd.inform.datastore.immutable.IList;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ObjectSetManager implements TPDObjectSetManagerIfc {

    @Override
    public TPDObjectSet getObjectSet(TPDStorageArray array, String name, TPDObjectSetType type) throws TPDException {
        return ArrayStore.get(array).set(type, name);
    }

    @Override
    public IList<TPDObjectSet> getObjectSets(TPDStorageArray array, TPDObjectSetType type) throws TPDException {
        return IList.of(ArrayStore.get(array).sets(type));
    }

    // The objects a set of this type may hold, on this array.
    private static List<? extends TPDBaseObject> memberPool(ArrayStore s, TPDObjectSetType type) {
        return type == TPDObjectSetType.DOMAIN ? s.domains : type == TPDObjectSetType.HOST ? s.hosts
                : type == TPDObjectSetType.VOLUME ? s.volumes : new ArrayList<TPDBaseObject>();
    }

    private static TPDBaseObject member(ArrayStore s, TPDObjectSetType type, String name) {
        for (TPDBaseObject o : memberPool(s, type)) {
            if (o.getName().equals(name)) {
                return o;
            }
        }
        return null;
    }

    private static void addMember(ArrayStore s, TPDObjectSet set, TPDObjectSetType type, String name)
            throws TPDException {
        TPDBaseObject m = member(s, type, name);
        if (m == null) {
            throw new TPDException(name + " does not exist on " + s.array.getName());
        }
        if (set.getMembers().contains(name)) {
            throw new TPDException(name + " is already a part of " + set.getName());
        }
        set.getMembers().add(name);
        if (m.getSetNames() == null) {
            m.setSetNames(new ArrayList<String>());
        }
        m.getSetNames().add(set.getName());
        ArrayStore.stamp(m);
    }

    private static void removeMember(ArrayStore s, TPDObjectSet set, TPDObjectSetType type, String name) {
        set.getMembers().remove(name);
        TPDBaseObject m = member(s, type, name);
        if (m != null && m.getSetNames() != null) {
            m.getSetNames().remove(set.getName());
            ArrayStore.stamp(m);
        }
    }

    static TPDObjectSet addSet(ArrayStore s, TPDObjectSetType type, String name, String domain, String comment,
            List<String> members) throws TPDException {
        if (name == null || s.set(type, name) != null) {
            throw new TPDException("Set " + name + " already exists on " + s.array.getName());
        }
        TPDObjectSet set = TPDObjectSet.newBuilder().setName(name).setDomain(domain)
                .setMembers(new ArrayList<String>()).build();
        set.setArrayName(s.array.getName());
        set.setSetType(type);
        set.setComment(comment);
        s.add(set);
        if (members != null) {
            for (String m : members) {
                addMember(s, set, type, m);
            }
        }
        s.objectSets.add(set);
        return set;
    }

    private static TPDObjectSetType typeOf(TPDOpXlatType xlat) throws TPDException {
        for (TPDObjectSetType t : TPDObjectSetType.values()) {
            if (xlat != null && xlat.getValue() != null && xlat.getValue().intValue() == t.getStateValue()) {
                return t;
            }
        }
        throw new TPDException("Unknown set type " + (xlat == null ? null : xlat.getValue()));
    }

    // Copies sets by name; only members that exist on dst are put in.
    private Collection<TPDBaseObject> copy(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> sets,
            TPDObjectSetType type, boolean withMembers, boolean syncExisting) throws TPDException {
        ArrayStore s = ArrayStore.get(src);
        ArrayStore d = ArrayStore.get(dst);
        List<TPDBaseObject> copied = new ArrayList<>();
        for (TPDBaseObject o : sets) {
            TPDObjectSet srcSet = (TPDObjectSet) o;
            List<String> members = new ArrayList<>();
            if (withMembers && srcSet.getMembers() != null) {
                for (String m : srcSet.getMembers()) {
                    if (member(d, type, m) != null) {
                        members.add(m);
                    }
                }
            }
            TPDObjectSet dstSet = d.set(type, srcSet.getName());
            if (dstSet == null) {
                dstSet = addSet(d, type, srcSet.getName(), srcSet.getDomain(), srcSet.getComment(), members);
            } else if (syncExisting) {
                for (String m : new ArrayList<>(dstSet.getMembers())) {
                    if (!members.contains(m)) {
                        removeMember(d, dstSet, type, m);
                    }
                }
                for (String m : members) {
                    if (!dstSet.getMembers().contains(m)) {
                        addMember(d, dstSet, type, m);
                    }
                }
                ArrayStore.stamp(dstSet);
            }
            copied.add(dstSet);
        }
        return copied;
    }

    @Override
    public Collection<TPDBaseObject> copySets(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> sets,
            TPDObjectSetType type, boolean withMembers) throws TPDException {
        return copy(src, dst, sets, type, withMembers, false);
    }

    @Override
    public Collection<TPDBaseObject> syncHostSets(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> sets)
            throws TPDException {
        return copy(src, dst, sets, TPDObjectSetType.HOST, true, true);
    }

    @Override
    public void createObjectSet(TPDStorageArray array, TPDCreateObjectSet op) throws TPDException {
        addSet(ArrayStore.get(array), typeOf(op.getSetType()), op.getName(), op.getDomain(), op.getComment(),
                op.getMembers() == null ? null : Arrays.asList(op.getMembers()));
    }

    @Override
    public TPDOpXlatType findSetTypesOpXlat(TPDStorageArray array, int stateValue) throws TPDException {
        for (TPDObjectSetType t : TPDObjectSetType.values()) {
            if (t.getStateValue() == stateValue) {
                return TPDOpXlatType.build(BigInteger.valueOf(stateValue), t.name(), t.name());
            }
        }
        throw new TPDException("Unknown set type " + stateValue);
    }

    @Override
    public void modifyObjectSet(TPDObjectSet set, TPDModifyObjectSet op) throws TPDException {
        ArrayStore s = ArrayStore.get(set);
        TPDBaseObject live = s.find(set.getUID());
        if (!(live instanceof TPDObjectSet)) {
            throw new TPDException("Set " + set.getName() + " does not exist");
        }
        TPDObjectSet ls = (TPDObjectSet) live;
        TPDObjectSetType type = ls.getSetType();
        if (op.getRemoveMembers() != null) {
            for (String m : op.getRemoveMembers()) {
                removeMember(s, ls, type, m);
            }
        }
        if (op.getAddMembers() != null) {
            for (String m : op.getAddMembers()) {
                addMember(s, ls, type, m);
            }
        }
        if (op.getComment() != null) {
            ls.setComment(op.getComment());
        }
        if (op.getNewName() != null && !op.getNewName().equals(ls.getName())) {
            if (s.set(type, op.getNewName()) != null) {
                throw new TPDException("Set " + op.getNewName() + " already exists");
            }
            for (String m : ls.getMembers()) {
                TPDBaseObject o = member(s, type, m);
                if (o != null && o.getSetNames() != null) {
                    o.getSetNames().remove(ls.getName());
                    o.getSetNames().add(op.getNewName());
                }
            }
            ls.setName(op.getNewName());
        }
        ArrayStore.stamp(ls);
    }
}
