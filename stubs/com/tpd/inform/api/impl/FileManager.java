// Stand-in for the array client API: the file-service manager (file-service users and groups).
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.op.TPDCreateFsGroup;
import com.tpd.inform.data.file.op.TPDCreateFsUser;

import java.util.ArrayList;
import java.util.List;

public class FileManager implements TPDFileManagerIfc {
    private static final long FIRST_ID = 10000;

    private static <T extends TPDBaseObject> T live(ArrayStore s, T obj, Class<T> type) throws TPDException {
        TPDBaseObject o = s.find(obj.getUID());
        if (!type.isInstance(o)) {
            throw new TPDException(obj.getName() + " does not exist on " + s.array.getName());
        }
        return type.cast(o);
    }

    private static void checkGroups(ArrayStore s, String defaultGroup, List<String> otherGroups) throws TPDException {
        List<String> all = new ArrayList<>();
        if (defaultGroup != null) {
            all.add(defaultGroup);
        }
        if (otherGroups != null) {
            all.addAll(otherGroups);
        }
        for (String g : all) {
            if (s.byName(s.fsGroups, g) == null) {
                throw new TPDException("File-service group " + g + " does not exist on " + s.array.getName());
            }
        }
    }

    private static void rename(ArrayStore s, List<? extends TPDBaseObject> list, TPDBaseObject obj, String name)
            throws TPDException {
        if (name != null && !name.equals(obj.getName())) {
            if (s.byName(list, name) != null) {
                throw new TPDException(name + " already exists on " + s.array.getName());
            }
            obj.setName(name);
        }
    }

    @Override
    public void createFsGroup(TPDStorageArray array, TPDCreateFsGroup op) throws TPDException {
        ArrayStore s = ArrayStore.get(array);
        if (op.getName() == null || s.byName(s.fsGroups, op.getName()) != null) {
            throw new TPDException("File-service group " + op.getName() + " already exists or has no name");
        }
        TPDFsGroup g = new TPDFsGroup();
        g.setName(op.getName());
        g.setGroupID(op.getGroupID() != null ? op.getGroupID() : FIRST_ID + s.nextId());
        g.setRelativeID(op.getRelativeID());
        s.fsGroups.add(s.add(g));
    }

    @Override
    public void modifyFsGroup(TPDFsGroup group, TPDCreateFsGroup op) throws TPDException {
        ArrayStore s = ArrayStore.get(group);
        TPDFsGroup g = live(s, group, TPDFsGroup.class);
        String oldName = g.getName();
        rename(s, s.fsGroups, g, op.getName());
        if (!g.getName().equals(oldName)) {
            for (TPDFsUser u : s.fsUsers) {
                if (oldName.equals(u.getDefaultGroup())) {
                    u.setDefaultGroup(g.getName());
                }
                if (u.getOtherGroups() != null && u.getOtherGroups().contains(oldName)) {
                    List<String> others = new ArrayList<>(u.getOtherGroups());
                    others.set(others.indexOf(oldName), g.getName());
                    u.setOtherGroups(others);
                }
            }
        }
        if (op.getGroupID() != null) {
            g.setGroupID(op.getGroupID());
        }
        if (op.getRelativeID() != null) {
            g.setRelativeID(op.getRelativeID());
        }
        ArrayStore.stamp(g);
    }

    @Override
    public void removeFsGroup(TPDFsGroup group) throws TPDException {
        ArrayStore s = ArrayStore.get(group);
        TPDFsGroup g = live(s, group, TPDFsGroup.class);
        for (TPDFsUser u : s.fsUsers) {
            if (g.getName().equals(u.getDefaultGroup())) {
                throw new TPDException("File-service group " + g.getName() + " is the default group of " + u.getName());
            }
        }
        for (TPDFsUser u : s.fsUsers) {
            if (u.getOtherGroups() != null && u.getOtherGroups().contains(g.getName())) {
                List<String> others = new ArrayList<>(u.getOtherGroups());
                others.remove(g.getName());
                u.setOtherGroups(others);
                ArrayStore.stamp(u);
            }
        }
        s.fsGroups.remove(g);
    }

    @Override
    public void createFsUser(TPDStorageArray array, TPDCreateFsUser op) throws TPDException {
        ArrayStore s = ArrayStore.get(array);
        if (op.getName() == null || s.byName(s.fsUsers, op.getName()) != null) {
            throw new TPDException("File-service user " + op.getName() + " already exists or has no name");
        }
        checkGroups(s, op.getDefaultGroup(), op.getOtherGroups());
        TPDFsUser u = new TPDFsUser();
        u.setName(op.getName());
        u.setUserID(op.getUserID() != null ? op.getUserID() : FIRST_ID + s.nextId());
        u.setRelativeID(op.getRelativeID());
        u.setDefaultGroup(op.getDefaultGroup());
        u.setOtherGroups(op.getOtherGroups() == null ? new ArrayList<String>() : new ArrayList<>(op.getOtherGroups()));
        s.add(u);
        s.passwords.put(u.getUID(), op.getPassword());
        s.fsUsers.add(u);
    }

    @Override
    public void modifyFsUser(TPDFsUser user, TPDCreateFsUser op) throws TPDException {
        ArrayStore s = ArrayStore.get(user);
        TPDFsUser u = live(s, user, TPDFsUser.class);
        checkGroups(s, op.getDefaultGroup(), op.getOtherGroups());
        rename(s, s.fsUsers, u, op.getName());
        if (op.getUserID() != null) {
            u.setUserID(op.getUserID());
        }
        if (op.getRelativeID() != null) {
            u.setRelativeID(op.getRelativeID());
        }
        if (op.getDefaultGroup() != null) {
            u.setDefaultGroup(op.getDefaultGroup());
        }
        if (op.getOtherGroups() != null) {
            u.setOtherGroups(new ArrayList<>(op.getOtherGroups()));
        }
        if (op.getPassword() != null) {
            s.passwords.put(u.getUID(), op.getPassword());
        }
        ArrayStore.stamp(u);
    }

    @Override
    public void removeFsUser(TPDFsUser user) throws TPDException {
        ArrayStore s = ArrayStore.get(user);
        s.fsUsers.remove(live(s, user, TPDFsUser.class));
        s.passwords.remove(user.getUID());
    }
}
