/*
 * Builds the overview data for storage systems: a per-system summary, the lists of available and
 * selected system names, and a detailed view of one system whose user connections are grouped into
 * pie charts. Each public method resolves system WWNs through SystemUtil and then queries the
 * shared TPDApi user manager for each array. TPDException from those queries is rethrown as
 * BaseException. getSystemDetails counts connections by application and by role into maps, then
 * hands each map to createPieChart, which sorts the entries and caps the number of slices.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.logic.interfaces.OverviewLogic;
import com.hp.tpd.security.uiview.v1.model.overview.PieChartV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemDataV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemDetailsV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemNamesV1;
import com.hp.tpd.security.uiview.v1.wrappers.overview.PieChartDataWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.overview.PieChartWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.overview.SystemDataWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.overview.SystemDetailsWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.overview.SystemNamesWrapperV1;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.view.menu.SystemWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.data.user.TPDUserConnection;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @see OverviewLogic
 */
public class DeviceOverviewLogicV1 implements OverviewLogic {

	@Override
	public List<SystemDataV1> getSystemsView(URI baseUri, String sessionToken, String selectedSystems) throws BaseException {
		
		// The selection string is resolved to WWNs first, and each WWN is then opened with
		// getAccessibleSystem inside the loop.
		Collection<String> systemsToProcess = SystemUtil.getSystemsToProcess(baseUri, sessionToken, selectedSystems);

		ArrayList<SystemDataV1> list = new ArrayList<SystemDataV1>();

		try {
			
			for (String systemwwn : systemsToProcess) {
				TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemwwn);

				SystemDataWrapperV1 data = new SystemDataWrapperV1(array);

				TPDUserManagerIfc userMgr = TPDApi.getInstance().getUserManager();

				List<TPDUserConnection> userConns = userMgr.getCachedUserConnections(array);

				data.setUserConnectionsCount(userConns.size());

				data.setMaxConnectionsCount(SecurityUtils.getMaxConnections(array));

				TPDLdapConfig ldapConfig = userMgr.getLdapConfig(array);

				// LDAP counts as used only when a config exists and its server name is non-empty,
				// so a null or empty server gives false.
				if (ldapConfig == null) {
					data.setUseLdap(false);
				} else {
					String ldapServer = ldapConfig.getLdapServer();
					data.setUseLdap(ldapServer != null && ldapServer.length() > 0);
				}
				
				list.add(data);
			}

			return list;
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public SystemNamesV1 getSystemNames(URI baseUri, String sessionToken) throws BaseException {

		// Passing null as the selection yields every available system, while getSystemsToProcess
		// yields the selected ones; each WWN's display name is looked up separately from TPDApi.
		Collection<String> availableSystemWWNs = SystemUtil.parseAndValidateSystems(baseUri, sessionToken,
		null);

		List<String> selectedSystemWWNs = new ArrayList<String>(SystemUtil.getSystemsToProcess(baseUri,
		sessionToken, null));

		SystemNamesWrapperV1 data = new SystemNamesWrapperV1();

		for (String availableSystem : availableSystemWWNs) {
			data.getAvailableSystems().add(new SystemWrapperV1(availableSystem, TPDApi.getInstance().getArrayName(availableSystem)));
		}

		for (String selectedSystem : selectedSystemWWNs) {
			data.getSelectedSystems().add(new SystemWrapperV1(selectedSystem, TPDApi.getInstance().getArrayName(selectedSystem)));
		}

		return data;
	}

	@Override
	public SystemDetailsV1 getSystemDetails(URI baseUri, String sessionToken,
			String systemWWN) throws BaseException {

		SystemDetailsWrapperV1 data = new SystemDetailsWrapperV1();

		try {

			TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);

			TPDUserManagerIfc userMgr = TPDApi.getInstance().getUserManager();

			data.setSystemWWN(systemWWN);

			TPDLdapConfig ldapConfig = userMgr.getLdapConfig(array);
			
			if (ldapConfig != null) {
				data.setLdapServer(ldapConfig.getLdapServer());
			}
			
			userMgr.getCurrentArrayUser(array);

			List<TPDUserConnection> userConns = TPDApi.getInstance().getUserManager().getCachedUserConnections(array);

			int otherAppCnt = 0; // connections without an application name
			// freeCnt stays 0 in this method, so createPieChart adds no "$free" slice for either
			// chart built here.
			int freeCnt  = 0;
			int otherRoleCnt = 0;

			HashMap<String, Integer> connAppMap = new HashMap<String, Integer>();
			HashMap<String, Integer> connRoleMap = new HashMap<String, Integer>();

			for(TPDUserConnection conn: userConns) {
				String keyApp = conn.getAppName();
				// Connections with a null or empty application name are not keyed and only add to
				// the others slice.
				if(keyApp==null || keyApp.length()==0) {
					otherAppCnt++;
				} else {
					// The console's long application name is replaced by a short key, so its slice
					// is labelled "SSMC".
					if(keyApp.equals("StoreServ Management Console")) {
						keyApp="SSMC"; // short name
					}
					incrMap(connAppMap, keyApp);
				}
				String keyRole = null;
				// The role comes from the first privilege whose domain has ID 0; with null
				// privileges or no such domain, keyRole stays null and the connection counts as
				// other.
				List<TPDDomainPriv> domainPrivs = conn.getDomainPriv();
				if(domainPrivs!=null) {
					// role in the domain with ID 0
					for(TPDDomainPriv domainPriv: domainPrivs) {
						// Each privilege costs one getDomain lookup until a match breaks the loop.
						TPDDomain domain = userMgr.getDomain(array, domainPriv.getDomainID());
						if(domain.getID() == 0) {
							keyRole = domainPriv.getUserRole().getName();
							break;
						}
					}
				}
				
				if(keyRole==null || keyRole.length()==0) {
					otherRoleCnt++;
				} else {
					incrMap(connRoleMap, keyRole);
				}
			}

			data.setConnectionsByApplication(createPieChart(connAppMap, otherAppCnt, freeCnt));
			data.setConnectionsByRole(createPieChart(connRoleMap, otherRoleCnt, freeCnt));
			
			return data;
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}		
	}

	/**
	 * Absent keys start at 1; present keys are replaced by their count plus one.
	 */
	private void incrMap(HashMap<String, Integer> map, String key) {
		Integer cnt = map.get(key);
		if(cnt==null) {
			map.put(key, 1);
		} else {
			map.put(key, cnt + 1);
		}
	}
	/**
	 * Turns a name-to-count map into slices, largest first, folding what does not fit into
	 * "$others" and appending "$free" last.
	 */
	private PieChartV1 createPieChart(HashMap<String, Integer> map, int othersCnt, int freeCnt){
		PieChartWrapperV1 pieChart = new PieChartWrapperV1();
		// Create a list from elements of HashMap 
        List<Map.Entry<String, Integer>> listConns = 
               new LinkedList<Map.Entry<String, Integer>>(map.entrySet()); 
  
        // Sort the list by count, descending
        Collections.sort(listConns, new Comparator<Map.Entry<String, Integer>>() { 
            @Override
            public int compare(Map.Entry<String, Integer> o1,  
                               Map.Entry<String, Integer> o2) 
            { 
                // Larger counts sort first; Collections.sort is stable, so equal counts keep the
                // map's iteration order.
                return (o2.getValue()- o1.getValue()); 
            } 
        }); 
        // at most 8 slices; one is reserved for free and one for others when needed
        int maxcnt = 8;
        // Example with freeCnt 0 and othersCnt 0: 10 entries exceed 8, so maxcnt becomes 7, the
        // top 7 are named and the last 3 go to others, giving 8 slices; with 5 entries maxcnt
        // stays 8 and no others slice appears.
        if(freeCnt>0) maxcnt--;
        if(othersCnt>0 || listConns.size()>maxcnt) maxcnt--;
        
        // put data from sorted list to pie chart
        for (Map.Entry<String, Integer> entry : listConns) {
        	if(maxcnt>0) {
        		PieChartDataWrapperV1 data = new PieChartDataWrapperV1();
        		data.setName(entry.getKey());
        		data.setData(entry.getValue());
        		pieChart.getPieChart().add(data);
        	} else {
        		// Entries past the limit add to othersCnt, which then becomes positive and forces
        		// the others slice below.
        		othersCnt += entry.getValue();
        	}
        	maxcnt--;
        }
        // Others is appended after the named slices and free after others, so both always sit at
        // the end of the list.
        if(othersCnt>0) {
        	PieChartDataWrapperV1 othersData = new PieChartDataWrapperV1();
        	othersData.setName("$others");
        	othersData.setData(othersCnt);
        	pieChart.getPieChart().add(othersData);
        }
        if(freeCnt>0) {
        	PieChartDataWrapperV1 freeData = new PieChartDataWrapperV1();
        	freeData.setName("$free");
        	freeData.setData(freeCnt);
        	pieChart.getPieChart().add(freeData);
        }
        
		return pieChart;
	}

}
