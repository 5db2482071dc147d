// Stand-in for the console framework (object sets): view logic of one kind of object set.
package com.hp.tpd.objectset.uiview.logic.base;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

public interface ObjectSetViewLogic<W> extends LogicModule {
    List<W> getSetMembers(URI baseUri, String token, String systemWWN, String setName) throws BaseException;
}
