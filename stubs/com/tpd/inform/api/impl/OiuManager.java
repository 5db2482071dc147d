// Stand-in for the array client API: the online-import (OIU) manager; answers from the import-source systems
// that the console part registered (TPDApi.addOiuSourceSystem) and filled through the managers.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDOiuManagerIfc;
import com.tpd.inform.data.comm.TPDConnectionState;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.oiu.OIUStorageArray;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.oiu.objects.ObjectSet;
import com.tpd.inform.oiu.objects.SrcHostVO;
import com.tpd.inform.oiu.utils.OIUException;
import com.tpd.inform.oiu.utils.WWN64;
import com.tpd.inform.util.TPDI18N;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OiuManager implements TPDOiuManagerIfc {
    private final Map<String, OIUStorageArray> systems = new ConcurrentHashMap<>();

    public void add(OIUStorageArray system) {
        systems.put(system.getArrayUID(), system);
    }

    public void clear() {
        systems.clear();
    }

    private ArrayStore source(String wwn, String arrayType) throws OIUException {
        OIUStorageArray system = wwn == null ? null : systems.get(wwn);
        ArrayStore s = ArrayStore.of(wwn);
        if (system == null || s == null) {
            throw new OIUException("Source system " + wwn + " is not known to the import manager");
        }
        if (arrayType != null && !arrayType.equalsIgnoreCase(system.getArrayType())) {
            throw new OIUException("Source system " + wwn + " is of type " + system.getArrayType() + ", not " + arrayType);
        }
        if (s.array.getConnectionState() != TPDConnectionState.CONNECTED) {
            throw new OIUException(TPDI18N.getString("LOCALIZED_API", "OIUERRAPP00006") + ": " + system.getName());
        }
        return s;
    }

    @Override
    public OIUStorageArray getAccessibleOIUSystem(String wwn) {
        return wwn == null ? null : systems.get(wwn);
    }

    @Override
    public List<TPDDomain> getAllDomainObjects(String wwn, String arrayType, boolean refresh) throws OIUException {
        return new ArrayList<>(source(wwn, arrayType).domains);
    }

    @Override
    public List<TPDObjectSet> getAllDomainSets(String arrayType, String wwn, boolean refresh) throws OIUException {
        return source(wwn, arrayType).sets(TPDObjectSetType.DOMAIN);
    }

    @Override
    public List<SrcHostVO> getAllHosts(String arrayType, String wwn, boolean refresh) throws OIUException {
        ArrayStore s = source(wwn, arrayType);
        List<SrcHostVO> hosts = new ArrayList<>();
        for (TPDHost h : s.hosts) {
            SrcHostVO vo = new SrcHostVO();
            vo.setName(h.getName());
            vo.setId(String.valueOf(h.getID()));
            vo.setDomain(h.getDomain());
            vo.setHostSetNames(h.getSetNames() == null ? new ArrayList<String>() : new ArrayList<>(h.getSetNames()));
            vo.setArrayID(wwn);
            vo.setPersona(String.valueOf(h.getPersona()));
            vo.setOperatingSystemStr(s.hostOs.get(h.getUID()));
            List<WWN64> ports = new ArrayList<>();
            for (String p : s.hostPorts.get(h.getUID())) {
                ports.add(new WWN64(p));
            }
            vo.setPortWWNs(ports);
            hosts.add(vo);
        }
        return hosts;
    }

    @Override
    public Map<String, ObjectSet> getAllHostSets(String arrayType, String wwn, boolean refresh) throws OIUException {
        Map<String, ObjectSet> sets = new LinkedHashMap<>();
        for (TPDObjectSet set : source(wwn, arrayType).sets(TPDObjectSetType.HOST)) {
            ObjectSet os = new ObjectSet();
            os.setName(set.getName());
            os.setUid(set.getUID());
            os.setDomain(set.getDomain());
            os.setMembers(new ArrayList<>(set.getMembers()));
            sets.put(set.getName(), os);
        }
        return sets;
    }

    @Override
    public TPDDomain getDomainObject(String wwn, String arrayType, String domainName) throws OIUException {
        ArrayStore s = source(wwn, arrayType);
        return s.byName(s.domains, domainName);
    }
}
