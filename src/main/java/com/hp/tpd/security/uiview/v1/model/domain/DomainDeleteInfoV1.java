/*
 * Deletion details for one domain. It gives the domain's name and UID, its system, whether it
 * still holds objects, whether an inhibitor blocks the deletion, and any denial details, each
 * under its annotated key.
 */
package com.hp.tpd.security.uiview.v1.model.domain;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DomainDeleteInfoV1 extends BaseGet {
    
    @JsonProperty("domainName")
    String getDomainName();
    
    @JsonProperty("domainUID")
    String getDomainUID();
    
    @JsonProperty("systemName")
    String getSystemName();
    
    @JsonProperty("hasDomainObjects")
    boolean getHasDomainObjects();
    
    @JsonProperty("hasDeleteInhibitor")
    boolean getHasDeleteInhibitor();
    
    @JsonProperty("deniedInfo")
    OperationDeniedInfoV1 getDeniedInfo();
    
    
}
