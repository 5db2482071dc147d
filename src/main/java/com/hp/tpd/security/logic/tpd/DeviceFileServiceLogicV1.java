/*
 * Maps REST calls for file-service groups and users on a storage array onto the TPD file manager.
 * Reads go through a GetApiObjects helper created fresh per call under the resource name
 * "fsgroups" or "fsusers", whose newWrapper hook wraps each API object. Creates convert the
 * parameters, resolve the accessible array, ask the file manager to create the object, then wait
 * for it by name in the data store, returning a wrapper if it appears and a task response
 * otherwise. Modifies and removes check system access, resolve the object by UID through the same
 * helper, then call the file manager, and each TPDException is rethrown as a BaseException.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.automation.intercomm.TaskCommunicator;
import com.hp.tpd.automation.intercomm.TaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.logic.interfaces.FileServiceLogic;
import com.hp.tpd.security.web.v1.model.fileservice.FsGroupCreateV1;
import com.hp.tpd.security.web.v1.model.fileservice.FsGroupV1;
import com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1;
import com.hp.tpd.security.web.v1.model.fileservice.FsUserV1;
import com.hp.tpd.security.web.v1.wrappers.fileservice.FsGroupCreateWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.fileservice.FsGroupWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.fileservice.FsUserCreateWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.fileservice.FsUserWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.util.DataStoreUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsUser;

import java.net.URI;
import java.util.List;

public class DeviceFileServiceLogicV1 implements FileServiceLogic {

	@Override
	public List<FsGroupV1> getFsGroupWrappers(
			URI reqBaseURI,
			String sessionToken)
			throws BaseException {
		return getApiObjects().getWrappers(reqBaseURI, sessionToken);
	}

	@Override
	public FsGroupV1 getFsGroupWrapperByUID(
			final URI reqBaseURI,
			final String sessionToken,
			final String fsGroupUID)
			throws BaseException {
		return getApiObjects().getWrapperWithUID(reqBaseURI, sessionToken, fsGroupUID);
	}

	@Override
	public List<FsGroupV1> getFsGroupWrappers(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN)
			throws BaseException {
		return getApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
	}

	@Override
	public FsGroupV1 getFsGroupWrapper(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			String fsGroupUID)
			throws BaseException {
		return getApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, fsGroupUID);
	}

	/**
	 * A new anonymous helper is built on every call; its newWrapper ignores the array and base URI
	 * and wraps only the group.
	 */
	private GetApiObjects<FsGroupV1, TPDFsGroup> getApiObjects() {
		return new GetApiObjects<FsGroupV1, TPDFsGroup>("fsgroups") {
			@Override
			protected FsGroupV1 newWrapper(
					TPDFsGroup apiObject,
					TPDStorageArray array,
					URI baseUri)
					throws BaseException, TPDException {
				return new FsGroupWrapperV1(apiObject);
			}
		};
	}

	@Override
	public Object createFsGroup(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			JsonActionParameters<FsGroupCreateV1> parameters,
			URI reqAbsoluteURI)
			throws BaseException {
		// Conversion runs before the access check, so both happen before anything is sent to the
		// file manager.
		FsGroupCreateWrapperV1 createWrapper = parameters.convert(FsGroupCreateWrapperV1.class);
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

		try {
			TPDApi.getInstance().getFileManager().createFsGroup(array, createWrapper.getCreateObject());
			// The wait looks the object up by class, system WWN and the name from the create
			// request, so that name is what identifies the new group.
			TPDBaseObject newObject =
					DataStoreUtil.liveWaitForObject(TPDFsGroup.class, systemWWN, createWrapper.getCreateObject().getName());

			// Null means the group was not seen during the wait; the caller then gets a task
			// tracking the addition instead of the object, which is why the return type is Object.
			if (newObject != null) {
				return new FsGroupWrapperV1((TPDFsGroup) newObject);
			} else {
				// The task receives the same class, WWN and name as the wait, plus the request URI
				// as a string.
				TaskResponse taskResponse =
						TaskCommunicator.createObjectAddedTask(reqBaseURI, sessionToken, systemWWN, TPDFsGroup.class, createWrapper
								.getCreateObject().getName(), reqAbsoluteURI.toString());
				return taskResponse;
			}
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public Object modifyFsGroup(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			String fsGroupUID,
			JsonActionParameters<FsGroupCreateV1> parameters,
			URI reqAbsoluteURI)
			throws BaseException {
		FsGroupCreateWrapperV1 modifiedFsGroupWrapper = parameters.convert(FsGroupCreateWrapperV1.class);
		// Access is checked before the group is resolved, so an inaccessible system stops the call
		// before any UID lookup.
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

		TPDFsGroup fsGroup = getApiObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, fsGroupUID);
		try {
			TPDApi.getInstance().getFileManager().modifyFsGroup(fsGroup, modifiedFsGroupWrapper.getCreateObject());
			// Wraps the instance fetched before the change; nothing is re-read from the data store
			// after modifyFsGroup.
			return new FsGroupWrapperV1(fsGroup);
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public void removeFsGroup(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			String fsGroupUID)
			throws BaseException {
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

		TPDFsGroup fsGroup = getApiObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, fsGroupUID);
		try {
			// Nothing is returned; success shows only as the absence of an exception.
			TPDApi.getInstance().getFileManager().removeFsGroup(fsGroup);
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public List<FsUserV1> getFsUserWrappers(
			URI reqBaseURI,
			String sessionToken)
			throws BaseException {
		return getFsUserApiObjects().getWrappers(reqBaseURI, sessionToken);
	}

	@Override
	public FsUserV1 getFsUserWrapperByUID(
			final URI reqBaseURI,
			final String sessionToken,
			final String fsUserUID)
			throws BaseException {
		return getFsUserApiObjects().getWrapperWithUID(reqBaseURI, sessionToken, fsUserUID);
	}

	@Override
	public List<FsUserV1> getFsUserWrappers(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN)
			throws BaseException {
		return getFsUserApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
	}

	@Override
	public FsUserV1 getFsUserWrapper(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			String fsUserUID)
			throws BaseException {
		return getFsUserApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, fsUserUID);
	}

	/**
	 * Same pattern as getApiObjects, under "fsusers" and wrapping TPDFsUser.
	 */
	private GetApiObjects<FsUserV1, TPDFsUser> getFsUserApiObjects() {
		return new GetApiObjects<FsUserV1, TPDFsUser>("fsusers") {
			@Override
			protected FsUserV1 newWrapper(
					TPDFsUser apiObject,
					TPDStorageArray array,
					URI baseUri)
					throws BaseException, TPDException {
				return new FsUserWrapperV1(apiObject);
			}
		};
	}

	@Override
	public Object createFsUser(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			JsonActionParameters<FsUserCreateV1> parameters,
			URI reqAbsoluteURI)
			throws BaseException {
		FsUserCreateWrapperV1 createWrapper = parameters.convert(FsUserCreateWrapperV1.class);
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

		try {
			TPDApi.getInstance().getFileManager().createFsUser(array, createWrapper.getCreateObject());
			// As for groups, the new user is found by class, system WWN and requested name, and a
			// null result switches the response to a task.
			TPDBaseObject newObject =
					DataStoreUtil.liveWaitForObject(TPDFsUser.class, systemWWN, createWrapper.getCreateObject().getName());

			if (newObject != null) {
				return new FsUserWrapperV1((TPDFsUser) newObject);
			} else {
				TaskResponse taskResponse =
						TaskCommunicator.createObjectAddedTask(reqBaseURI, sessionToken, systemWWN, TPDFsUser.class, createWrapper
								.getCreateObject().getName(), reqAbsoluteURI.toString());
				return taskResponse;
			}
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public Object modifyFsUser(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			String fsUserUID,
			JsonActionParameters<FsUserCreateV1> parameters,
			URI reqAbsoluteURI)
			throws BaseException {
		FsUserCreateWrapperV1 modifiedFsUserWrapper = parameters.convert(FsUserCreateWrapperV1.class);
		// Validated before the user is resolved by UID, in the same order as modifyFsGroup.
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

		TPDFsUser fsUser = getFsUserApiObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, fsUserUID);
		try {
			TPDApi.getInstance().getFileManager().modifyFsUser(fsUser, modifiedFsUserWrapper.getCreateObject());
			// The returned wrapper holds the user object fetched before modifyFsUser, not a fresh
			// read.
			return new FsUserWrapperV1(fsUser);
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public void removeFsUser(
			URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			String fsUserUID)
			throws BaseException {
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

		// Access validation and the UID lookup both precede the file-manager call, so the manager
		// only receives an object the helper resolved.
		TPDFsUser fsUser = getFsUserApiObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, fsUserUID);
		try {
			TPDApi.getInstance().getFileManager().removeFsUser(fsUser);
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}
}
