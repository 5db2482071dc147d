// Stand-in for the console framework: finding arrays and checking that the session may reach them.
package com.hp.tpd.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class SystemUtil {

    public static TPDStorageArray getStorageArray(String systemWWN) {
        if (systemWWN == null) {
            return null;
        }
        try {
            return TPDApi.getStorageArrayByUID(systemWWN);
        } catch (TPDException e) {
            return null;
        }
    }

    public static TPDStorageArray getAccessibleSystem(URI baseUri, String token, String systemWWN) throws BaseException {
        TPDStorageArray array = getStorageArray(systemWWN);
        if (array == null) {
            throw ErrorsUtil.makeObjectNotFound("system", systemWWN);
        }
        Collection<String> accessible = SessionCommunicator.getAccessibleSystems(baseUri, token);
        if (accessible == null || !accessible.contains(systemWWN)) {
            throw new BaseException("The session may not access the system " + systemWWN, 403)
                    .setExtendedErrorMessage("Errors.SystemNotAccessible", systemWWN);
        }
        return array;
    }

    public static Collection<String> getSystemsToProcess(URI baseUri, String token, String selectedSystems) throws BaseException {
        return parseAndValidateSystems(baseUri, token, selectedSystems);
    }

    /** The comma-separated WWNs, each checked as accessible; all accessible systems when null or blank. */
    public static Collection<String> parseAndValidateSystems(URI baseUri, String token, String systems) throws BaseException {
        Collection<String> accessible = SessionCommunicator.getAccessibleSystems(baseUri, token);
        if (systems == null || systems.trim().isEmpty()) {
            return accessible == null ? new ArrayList<>() : new ArrayList<>(accessible);
        }
        Set<String> result = new LinkedHashSet<>();
        for (String wwn : systems.split(",")) {
            wwn = wwn.trim();
            if (!wwn.isEmpty()) {
                getAccessibleSystem(baseUri, token, wwn);
                result.add(wwn);
            }
        }
        return new ArrayList<>(result);
    }
}
