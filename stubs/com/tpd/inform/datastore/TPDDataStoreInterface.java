// Stand-in for the array client API: the object cache, looked up by UID, class, array and name.
package com.tpd.inform.datastore;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.immutable.IList;

import java.util.List;

public interface TPDDataStoreInterface {

    TPDBaseObject get(String uid);

    IList<TPDBaseObject> getByNames(Class<?> type, String arrayWWN, List<String> names) throws TPDException;
}
