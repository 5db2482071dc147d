/*
 * Builds a domain's capacity view by re-reading the domain, summing the figures of every CPG in it
 * and adding its compaction and deduplication data. The constructor first reads the user's
 * capacity unit and decimal places, then calls init. init totals iB values, derives percentages
 * from those unconverted totals and only then converts each size to the user's unit;
 * getCapacityEfficiencyValues keeps the same compute-then-convert order. The getters only return
 * what init left, and a logged TPDException leaves the fields it did not reach at zero or null.
 * Host, volume and set counts arrive through setters.
 */
package com.hp.tpd.security.uiview.v1.wrappers.domain;

import com.hp.tpd.foundation.capacity.CapacityUtils;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.v1.model.domain.DomainViewV1;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.immutable.IList;

import java.math.BigDecimal;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * Wrapper which will wrap domain view object
 */
public class DomainViewWrapperV1 extends DomainWrapperV1 implements DomainViewV1 {

    /**
     * Instance field initializers run after super(apiObject) returns and before the constructor
     * body. So this lookup uses the WWN the superclass left set, and storageArray is ready when
     * init runs.
     */
    TPDStorageArray storageArray = SystemUtil.getStorageArray(getSystemWWN());
    TPDApi instance = TPDApi.getInstance();
    TPDProvisioningManagerIfc pm = instance.getProvisioningManager();
    /**
     * These four counts are not computed here; they stay 0 until a caller sets them.
     */
    private int vvCount = 0;
    private int vvSetCount = 0;
    private int hostCount = 0;
    private int hostSetCount = 0;

    public DomainViewWrapperV1(TPDDomain apiObject) {
        super(apiObject);
        try {
            // The unit and decimal places must be set before init, because convert reads both.
            CapacityUnit userCapacityUnit =
                    UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-cpgs",
                            CapacityUnit.GiB);
            this.setCapacityUnit(userCapacityUnit);
            // Only TPDException is caught below, so a non-numeric preference value makes
            // parseInt's NumberFormatException leave the constructor.
            usrDecimalPlaces =
                    Integer.parseInt(UserPreferences
                            .getPreferenceValue("dataformat-capacitydisplay-cpgs-decimals", "2"));

            init();
        } catch (TPDException e) {
            // A failure in init is logged and the object is still built, with every figure not yet
            // reached left at its default.
            log.error(e.getMessage(), e);
        }
    }

    private void init() throws TPDException {
        // Fetches the domain again from the user manager by UID. tpdUserManager is a field
        // initializer, so it is already set at this point.
        TPDDomain domain = (TPDDomain) tpdUserManager.getObject(apiObject.getUID());
        IList<TPDCpg> domainCpgs = TPDApi.getInstance().getProvisioningManager().getCpgs(domain);

        // With no CPGs, cpgCount and every sum stay 0, so the percentages below come out as 0.0.
        if (!TPDCollectionUtil.nullOrEmpty(domainCpgs)) {
            cpgCount = domainCpgs.size();
            for (TPDCpg cpg : domainCpgs) {
                usedSpace += cpg.getUsedSpace();
                allocatedRawCapacity += cpg.getTotalRawSpace();
                usedRawCapacity += cpg.getUsedRawSpace();
                freeCapacity += cpg.getFreeSpace();

                // Logical totals for user, copy-data and copy-admin space, followed by their raw
                // counterparts.
                userSize += cpg.getUserSpace().getTotal();
                copySize += cpg.getSnapSpaceData().getTotal();
                adminSize += cpg.getSnapSpaceAdmin().getTotal();

                userRawSize += cpg.getUserSpace().getTotalRaw();
                copyRawSize += cpg.getSnapSpaceData().getTotalRaw();
                adminRawSize += cpg.getSnapSpaceAdmin().getTotalRaw();

            }
        }

        // Percentages are fractions of the unconverted sums. For example, used 30 and free 70 give
        // a total of 100, usedCapacityPct 0.3 and freeCapacityPct 0.7. The total > 0 test avoids
        // dividing by zero, and totalCapacity keeps the unconverted value.
        totalCapacity = usedSpace + freeCapacity;
        usedCapacityPct = totalCapacity > 0 ? usedSpace / totalCapacity : 0.0;
        freeCapacityPct = totalCapacity > 0 ? freeCapacity / totalCapacity : 0.0;

        // Get real capacity efficiency values. A failure there is logged and the sizes below are
        // still converted.
        try {
            getCapacityEfficiencyValues(domain);
        } catch (TPDException e) {
            log.error(e.getMessage(), e);
        }

        // Conversion runs only after every ratio is taken, so rounding to the user's decimal
        // places does not shift the percentages.
        usedSpace = convert(usedSpace);
        allocatedRawCapacity = convert(allocatedRawCapacity);
        usedRawCapacity = convert(usedRawCapacity);
        freeCapacity = convert(freeCapacity);

        userSize = convert(userSize);
        copySize = convert(copySize);
        adminSize = convert(adminSize);

        userRawSize = convert(userRawSize);
        copyRawSize = convert(copyRawSize);
        adminRawSize = convert(adminRawSize);


    }

    private void getCapacityEfficiencyValues(TPDDomain domain) throws TPDException {
        // If this lookup throws, the ratio strings stay null and the sizes and savings stay 0.
        CapacityUtils.EfficiencyData capacityEfficiencyData =
                CapacityUtils.getCapacityEfficiencyForDomain(storageArray, domain.getName());
        // A null result, or a null compaction or dedup part, leaves those fields at their
        // defaults; the percentages below are still computed.
        if (capacityEfficiencyData != null) {

            if (capacityEfficiencyData.getCompaction() != null) {
                usedCapacity = capacityEfficiencyData.getCompaction().getTotalUsedSize();
                virtualSize = capacityEfficiencyData.getCompaction().getVirtualSize();
                compactionRatio = capacityEfficiencyData.getCompaction().getLimitedRatioAsString();
                capacityEfficiencySavings = capacityEfficiencyData.getCompaction().getSavings();
            }
            if (capacityEfficiencyData.getDedup() != null) {
                dedupRatio = capacityEfficiencyData.getDedup().getLimitedRatioAsString();
                dedupSavings = capacityEfficiencyData.getDedup().getSavings();
            }
        }

        // Both percentages use values still in iB, so they must run before the conversions below.
        capacitySavingsPct = calculateCapacitySavingsPct();
        capacityUsedPct = calculateCapacityUsedPct();

        // Convert all capacities from iB to the user's capacity unit
        virtualSize = convert(virtualSize);
        usedCapacity = convert(usedCapacity);

        capacityEfficiencySavings = convert(capacityEfficiencySavings);
        dedupSavings = convert(dedupSavings);
    }

    private double calculateCapacitySavingsPct() {
        double capSavingsPct = 0.0;

        // Both values must be non-zero. For example, savings of 40 over a virtual size of 200 give
        // 0.2.
        if (capacityEfficiencySavings != 0.0 && virtualSize != 0.0) {
            capSavingsPct = capacityEfficiencySavings / virtualSize;
        }

        // Caps the fraction at 1.0, so savings of 300 over a virtual size of 200 yield 1.0 rather
        // than 1.5.
        capSavingsPct = capSavingsPct > 1.0 ? 1.0 : capSavingsPct;
        return capSavingsPct;
    }

    private double calculateCapacityUsedPct() {
        double capUsedPct = 0.0;

        // For example, used 50 over virtual 200 gives 0.25. A zero virtual size gives 0.0, and the
        // result is capped at 1.0 like the savings fraction.
        if (virtualSize != 0.0) {
            capUsedPct = usedCapacity / virtualSize;
        }

        capUsedPct = capUsedPct > 1.0 ? 1.0 : capUsedPct;
        return capUsedPct;
    }

    @Override
    public double getAllocatedCapacity() {
        // Same value as total capacity: converted used space plus converted free capacity.
        return getTotalCapacity();
    }

    @Override
    public double getUsedCapacity() {
        return usedCapacity;
    }

    @Override
    public double getUsedSpace() {
        return usedSpace;
    }

    @Override
    public double getAllocatedRawCapacity() {
        return allocatedRawCapacity;
    }

    @Override
    public double getUsedRawCapacity() {
        return usedRawCapacity;
    }

    @Override
    public double getFreeCapacity() {
        return freeCapacity;
    }

    @Override
    public double getDedupSavings() {
        return dedupSavings;
    }

    @Override
    public double getVirtualSize() {
        return virtualSize;
    }

    @Override
    public double getUserSize() {
        return userSize;
    }

    @Override
    public double getCopySize() {
        return copySize;
    }

    @Override
    public double getAdminSize() {
        return adminSize;
    }

    @Override
    public double getUserRawSize() {
        return userRawSize;
    }

    @Override
    public double getCopyRawSize() {
        return copyRawSize;
    }

    @Override
    public double getAdminRawSize() {
        return adminRawSize;
    }

    @Override
    public double getTotalCapacity() {
        // Sums the converted fields, so the result can differ slightly from the unconverted
        // totalCapacity used for the percentages.
        return usedSpace + freeCapacity;
    }

    @Override
    public double getUsedCapacityPct() {

        return usedCapacityPct;
    }

    @Override
    public double getFreeCapacityPct() {

        return freeCapacityPct;
    }

    @Override
    public double getCapacityEfficiencySavings() {
        return capacityEfficiencySavings;
    }

    @Override
    public double getCapacitySavingsPct() {
        return capacitySavingsPct;
    }

    @Override
    public double getCapacityUsedPct() {
        return capacityUsedPct;
    }

    @Override
    public int getVvCount() {
        return vvCount;
    }


    public void setVvCount(int totalVvCount) {
        this.vvCount = totalVvCount;
    }

    @Override
    public int getVvSetCount() {
        return vvSetCount;
    }

    public void setVvSetCount(int vvSetCount) {
        this.vvSetCount = vvSetCount;
    }

    @Override
    public int getHostCount() {
        return hostCount;
    }

    public void setHostCount(int hostCount) {
        this.hostCount = hostCount;
    }

    @Override
    public int getHostSetCount() {
        return hostSetCount;
    }

    public void setHostSetCount(int hostSetCount) {
        this.hostSetCount = hostSetCount;
    }


    @Override
    public int getCpgCount() {
        return cpgCount;
    }

    @Override
    public int getDomainSetCount() {
        // A null set-name list counts as zero sets.
        List<String> domainSetNames = getSetNames();
        if (domainSetNames == null) {
            return 0;
        }

        return domainSetNames.size();
    }

    @Override
    public String getDelimitedSetNames() {
        List<String> domainSetNames = getSetNames();
        // Joins the domain's set names with a comma between each.
        return WrapperUtil.makeDelimitedString(domainSetNames, ",");
    }



    @Override
    public String getOverallCompaction() {
        return compactionRatio;
    }

    @Override
    public String getDedupRatio() {
        return dedupRatio;
    }


    /**
     * Common function to check if create domain is enabled for the user or not.
     */
    @Override
    @HypermediaLinkDisabler(rel = "createdomain", method = "POST")
    public boolean isCreateDomainEnabled(UriInfo uriInfo, String sessionToken)
            throws BaseException {
        // The domain argument is a fixed literal, so the result depends on the session and the
        // operation, not on which domain this wrapper holds.
        return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(),
                sessionToken, "DOMAIN_###_NONE", TPDOperation.DOMAIN_CREATE);
    }

    /**
     * Common function to check if edit domain is enabled for the user or not.
     */
    @Override
    @HypermediaLinkDisabler(rel = "editdomain", method = "PUT")
    public boolean isEditDomainEnabled(UriInfo uriInfo, String sessionToken)
            throws BaseException {
        // Same fixed domain literal as the create check, tested against the modify operation.
        return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(),
                sessionToken, "DOMAIN_###_NONE", TPDOperation.DOMAIN_MODIFY);
    }

    /**
     * Common function to check if delete domain is enabled for the user or not.
     */
    @Override
    @HypermediaLinkDisabler(rel = "deletedomain", method = "DELETE")
    public boolean isDeleteDomainEnabled(UriInfo uriInfo, String sessionToken)
            throws BaseException {
        // Same fixed domain literal, tested against the remove operation.
        return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(),
                sessionToken, "DOMAIN_###_NONE", TPDOperation.DOMAIN_REMOVE);
    }

    public String getCategory() {
        return "domains";
    }

    private double usedCapacity, virtualSize;
    private String compactionRatio;
    private double capacityEfficiencySavings;
    private String dedupRatio;
    private double dedupSavings;
    private double usedSpace;
    private double allocatedRawCapacity;
    private double usedRawCapacity;
    private double freeCapacity;
    private double userSize, copySize, adminSize;
    private double userRawSize, copyRawSize, adminRawSize;
    private int usrDecimalPlaces;
    private double capacitySavingsPct;
    private double capacityUsedPct;
    private double usedCapacityPct;
    private double totalCapacity;
    private double freeCapacityPct;
    private int cpgCount;


    private TPDUserManagerIfc tpdUserManager = TPDApi.getInstance().getUserManager();

    /**
     * Converts an iB value to the user's unit, rounded to usrDecimalPlaces. The result is narrowed
     * to float before it is stored back in a double field, so it carries only float precision.
     */
    private float convert(double value) {
        BigDecimal fmtCapacity =
                PreferencesUtil.formatUnitsAndDecimalPlaces(value, CapacityUnit.iB, this.getCapacityUnit(),
                        usrDecimalPlaces);
        return fmtCapacity.floatValue();

    }

    private static final Logger log = Logger.getLogger(DomainViewWrapperV1.class);
}
