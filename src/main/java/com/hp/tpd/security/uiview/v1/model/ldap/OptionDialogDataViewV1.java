/*
 * One selectable option, whose value is serialized under the key "type".
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import org.codehaus.jackson.annotate.JsonProperty;

public interface OptionDialogDataViewV1 {

    @JsonProperty("type")
    String getOptionValue();

}
