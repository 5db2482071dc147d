/*
 * Implements domain operations by handing reads to a domain lookup helper and writes to executor
 * objects, whose execute() produces the task response. A single-system create is rewritten into
 * the multi-system wrapper form with a one-entry WWN list. Both create paths then share one
 * private method, which picks a direct executor or a controller based on how many target systems
 * there are. The class has no fields, and each call builds its own helper or executor.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.logic.interfaces.DomainLogic;
import com.hp.tpd.security.logic.tpd.executors.CreateDomainExec;
import com.hp.tpd.security.logic.tpd.executors.DeleteDomainsExec;
import com.hp.tpd.security.logic.tpd.executors.EditDomainExec;
import com.hp.tpd.security.logic.tpd.executors.domain.CreateDomainsController;
import com.hp.tpd.security.web.v1.model.domain.DomainCreateV1;
import com.hp.tpd.security.web.v1.model.domain.DomainEditV1;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.security.web.v1.model.domain.DomainsCreateV1;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainCreateWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainEditWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainsCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.op.TPDCreateDomain;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class DeviceDomainLogicV1 implements DomainLogic {

  /**
   * Default constructor.
   */
  public DeviceDomainLogicV1() {}

  // ==============================================================================================
  // GET operations
  // ==============================================================================================

  @Override
  public List<DomainV1> getDomainWrappers(URI reqBaseURI, String sessionToken)
      throws BaseException {
    // All read methods go through getApiObjects(), which creates a new GetDomainApiObjects on
    // every call, so nothing is cached between requests.
    return getApiObjects().getWrappers(reqBaseURI, sessionToken);
  }

  @Override
  public DomainV1 getDomainWrapperByUID(URI reqBaseURI, String sessionToken, String domainUID) throws BaseException {
    return getApiObjects().getWrapperWithUID(reqBaseURI, sessionToken, domainUID);
  }

  @Override
  public List<DomainV1> getDomainWrappers(URI reqBaseURI, String sessionToken,
      String systemWWN) throws BaseException {
    return getApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
  }

  @Override
  public DomainV1 getDomainWrapper(URI reqBaseURI, String sessionToken, String systemWWN,
      String domainUID) throws BaseException {
    return getApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, domainUID);
  }

  // ==============================================================================================
  // POST operations
  // ==============================================================================================

  @Override
  public ApplicationTaskResponse createDomain(URI reqBaseURI, String sessionToken, String systemWWN,
      JsonActionParameters<DomainCreateV1> parameters) throws BaseException {
    // Only the domain name, comments and maximum volume retention time are copied into the
    // multi-system wrapper. Any other field of the single-domain wrapper is not carried over.
    DomainCreateWrapperV1 domainCreateWrapper = parameters.convert(DomainCreateWrapperV1.class);
    DomainsCreateWrapperV1 domainsCreateWrapper = new DomainsCreateWrapperV1();
    domainsCreateWrapper.setDomainName(domainCreateWrapper.getDomainName());
    domainsCreateWrapper.setComments(domainCreateWrapper.getComments());
    domainsCreateWrapper.setMaxVvRetentionTime(domainCreateWrapper.getMaxVvRetentionTime());
    List<String> domainSystems = new ArrayList<String>();
    // A one-element list makes the shared create method take its single-system branch. For
    // example, systemWWN "A" gives the list [A] and uses CreateDomainExec.
    domainSystems.add(systemWWN);
    domainsCreateWrapper.setSystemWWNs(domainSystems);
    return createDomains(reqBaseURI, sessionToken, domainsCreateWrapper, systemWWN);
  }

  @Override
  public ApplicationTaskResponse createDomains(URI reqBaseURI, String sessionToken,
      JsonActionParameters<DomainsCreateV1> parameters) throws BaseException {
    DomainsCreateWrapperV1 domainsCreateWrapper =
        parameters.convert(DomainsCreateWrapperV1.class);
    // The target systems here come only from the WWN list in the converted request body.
    return createDomains(reqBaseURI, sessionToken, domainsCreateWrapper, null);
  }

  private ApplicationTaskResponse createDomains(URI reqBaseURI, String sessionToken,
      DomainsCreateWrapperV1 domainsCreateWrapper, String systemWWN) throws BaseException {
    // The name is set on the create object taken from the wrapper before any executor is built, so
    // it is in place whichever branch runs.
    TPDCreateDomain tpdCreateDomain = domainsCreateWrapper.getCreateObject();
    tpdCreateDomain.setName(domainsCreateWrapper.getDomainName());
    // A single target system runs directly; several go through the controller
    UserOperationExecutor exec;
    // Exactly one WWN runs CreateDomainExec. Any other size, including an empty list or [A, B],
    // goes to CreateDomainsController. A null WWN list would throw a NullPointerException here.
    if (domainsCreateWrapper.getSystemWWNs().size() == 1) {
      exec = new CreateDomainExec(reqBaseURI, sessionToken, domainsCreateWrapper);
    } else {
      exec = new CreateDomainsController(reqBaseURI, sessionToken, domainsCreateWrapper);
    }
    return exec.execute();
  }

  @Override
  public ApplicationTaskResponse editDomain(URI reqBaseURI, String sessionToken, String systemWWN,
      String domainUID, JsonActionParameters<DomainEditV1> parameters) throws BaseException {
    // The converted edit body is passed together with the target system WWN and domain UID, so the
    // executor needs all three to find the domain.
    DomainEditWrapperV1 domainEditWrapper = parameters.convert(DomainEditWrapperV1.class);
    EditDomainExec exec =
        new EditDomainExec(reqBaseURI, sessionToken, systemWWN, domainUID, domainEditWrapper);
    return exec.execute();
  }

  // ==============================================================================================
  // DELETE operations
  // ==============================================================================================

  @Override
  public ApplicationTaskResponse deleteDomains(URI reqBaseURI, String sessionToken,
      List<String> domainUIDs) throws BaseException {
    // Deletion takes only domain UIDs, with no system WWN. The list goes to the executor as given,
    // so empty or duplicate entries are not filtered here.
    DeleteDomainsExec exec = new DeleteDomainsExec(reqBaseURI, sessionToken, domainUIDs);
    return exec.execute();
  }

  // ==============================================================================================
  // Utility
  // ==============================================================================================

  private GetApiObjects<DomainV1, TPDDomain> getApiObjects() {
    return new GetDomainApiObjects();
  }
}
