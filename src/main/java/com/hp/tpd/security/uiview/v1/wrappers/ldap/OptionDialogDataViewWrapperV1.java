/*
 * Wraps one option string for a dialog choice list; the value is fixed at construction and
 * returned as given, null included.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.OptionDialogDataViewV1;

public class OptionDialogDataViewWrapperV1 implements OptionDialogDataViewV1 {

    private String optionValue = null;

    public OptionDialogDataViewWrapperV1(String optionValue) {
        this.optionValue = optionValue;
    }

    @Override
    public String getOptionValue() {
        return optionValue;
    }

}
