// Stand-in for the array client API: the host manager.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.op.TPDCreateHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class HostManager implements TPDHostManagerIfc {

    @Override
    public TPDHost getHostByID(TPDStorageArray array, long id) throws TPDException {
        ArrayStore s = ArrayStore.get(array);
        for (TPDHost h : s.hosts) {
            if (h.getID() == id) {
                return h;
            }
        }
        return null;
    }

    static TPDHost addHost(ArrayStore s, String name, String domain, long persona, List<String> ports, String os)
            throws TPDException {
        if (name == null || s.byName(s.hosts, name) != null) {
            throw new TPDException("Host " + name + " already exists on " + s.array.getName());
        }
        if (domain != null && s.byName(s.domains, domain) == null) {
            throw new TPDException("Domain " + domain + " does not exist on " + s.array.getName());
        }
        for (List<String> used : s.hostPorts.values()) {
            for (String p : ports) {
                if (used.contains(p)) {
                    throw new TPDException("Port " + p + " is already used by another host on " + s.array.getName());
                }
            }
        }
        TPDHost h = TPDHost.newBuilder().setName(name).setDomain(domain).setPersona(persona).setID(s.nextId())
                .setSetNames(new ArrayList<String>()).build();
        s.add(h);
        s.hostPorts.put(h.getUID(), new ArrayList<>(ports));
        s.hostOs.put(h.getUID(), os);
        s.hosts.add(h);
        return h;
    }

    @Override
    public Collection<TPDBaseObject> copyHosts(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> hosts,
            List<String> smartSanPorts, List<String> errMsgs) throws TPDException {
        ArrayStore s = ArrayStore.get(src);
        ArrayStore d = ArrayStore.get(dst);
        List<TPDBaseObject> copied = new ArrayList<>();
        for (TPDBaseObject o : hosts) {
            TPDHost h = (TPDHost) o;
            try {
                TPDHost dh = d.byName(d.hosts, h.getName());
                if (dh == null) {
                    List<String> ports = s.hostPorts.get(h.getUID());
                    dh = addHost(d, h.getName(), h.getDomain(), h.getPersona(),
                            ports == null ? new ArrayList<String>() : ports, s.hostOs.get(h.getUID()));
                }
                // the copy carries the source's set names: the caller adds it to those sets on dst
                TPDHost copy = TPDHost.newBuilder().setName(h.getName()).setDomain(h.getDomain())
                        .setPersona(h.getPersona()).setArrayUID(dst.getUID()).setID(dh.getID())
                        .setSetNames(h.getSetNames() == null ? null : new ArrayList<>(h.getSetNames())).build();
                copied.add(copy);
            } catch (TPDException e) {
                errMsgs.add(e.getMessage());
            }
        }
        return copied;
    }

    @Override
    public void createHost(TPDStorageArray array, TPDCreateHost op) throws TPDException {
        List<String> ports = new ArrayList<>();
        if (op.getPaths() != null && op.getPaths().getPortWWNs() != null) {
            ports.addAll(Arrays.asList(op.getPaths().getPortWWNs()));
        }
        addHost(ArrayStore.get(array), op.getName(), op.getDomain(),
                op.getPersona() == null ? 0 : op.getPersona().getID(), ports,
                op.getDescriptors() == null ? null : op.getDescriptors().getOs());
    }
}
