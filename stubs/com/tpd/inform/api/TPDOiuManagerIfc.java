// Stand-in for the array client API: the online-import (OIU) manager, a view of import-source systems.
package com.tpd.inform.api;

import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.oiu.OIUStorageArray;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.oiu.objects.ObjectSet;
import com.tpd.inform.oiu.objects.SrcHostVO;
import com.tpd.inform.oiu.utils.OIUException;

import java.util.List;
import java.util.Map;

public interface TPDOiuManagerIfc {

    OIUStorageArray getAccessibleOIUSystem(String wwn);

    List<TPDDomain> getAllDomainObjects(String wwn, String arrayType, boolean refresh) throws OIUException;

    List<TPDObjectSet> getAllDomainSets(String arrayType, String wwn, boolean refresh) throws OIUException;

    List<SrcHostVO> getAllHosts(String arrayType, String wwn, boolean refresh) throws OIUException;

    Map<String, ObjectSet> getAllHostSets(String arrayType, String wwn, boolean refresh) throws OIUException;

    TPDDomain getDomainObject(String wwn, String arrayType, String domainName) throws OIUException;
}
