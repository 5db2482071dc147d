// Stand-in for the console framework: why an operation (a delete) on an object is refused.
package com.hp.tpd.share.web.v1.model;

public interface OperationDeniedInfoV1 {
    String getObjectName();

    String getObjectId();

    String getLocalizedReason();
}
