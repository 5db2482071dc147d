/*
 * Types the generic object-set view contract to `DomainV1` and joins it with the logic-module
 * contract, adding no members.
 */
package com.hp.tpd.security.uiview.logic.interfaces;

import com.hp.tpd.objectset.uiview.logic.base.ObjectSetViewLogic;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.share.logic.module.LogicModule;

public interface DomainSetViewLogic extends LogicModule, ObjectSetViewLogic<DomainV1> {

}
