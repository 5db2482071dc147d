// Stand-in for the array client API: the file-service manager (type never named by the module).
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.op.TPDCreateFsGroup;
import com.tpd.inform.data.file.op.TPDCreateFsUser;

public interface TPDFileManagerIfc {

    void createFsGroup(TPDStorageArray array, TPDCreateFsGroup op) throws TPDException;

    void modifyFsGroup(TPDFsGroup group, TPDCreateFsGroup op) throws TPDException;

    void removeFsGroup(TPDFsGroup group) throws TPDException;

    void createFsUser(TPDStorageArray array, TPDCreateFsUser op) throws TPDException;

    void modifyFsUser(TPDFsUser user, TPDCreateFsUser op) throws TPDException;

    void removeFsUser(TPDFsUser user) throws TPDException;
}
