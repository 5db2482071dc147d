/*
 * JSON read model for one connection that is proposed for deletion. It gives the connection's
 * identity and origin, a flag telling whether something inhibits the deletion, and the details of
 * any denial. Each getter is serialized under its annotated key.
 */
package com.hp.tpd.security.uiview.v1.model.connection;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConnectionDeleteInfoV1 extends BaseGet {
    
    @JsonProperty("uid")
    String getUID();

    @JsonProperty("name")
    String getName();

    @JsonProperty("userName")
    String getUserName();  
    
    @JsonProperty("ipAddress")
    String getIpAddress();
    
    @JsonProperty("client")
    String getClient();

    @JsonProperty("systemName")
    String getSystemName();
    
    @JsonProperty("hasDeleteInhibitor")
    boolean getHasDeleteInhibitor();
    
    @JsonProperty("deniedInfo")
    OperationDeniedInfoV1 getDeniedInfo();
}
