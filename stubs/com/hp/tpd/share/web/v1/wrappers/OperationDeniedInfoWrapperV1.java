// Stand-in for the console framework: the denied-operation info (value-compared).
package com.hp.tpd.share.web.v1.wrappers;

import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import java.util.Comparator;
import java.util.Objects;

public class OperationDeniedInfoWrapperV1 implements OperationDeniedInfoV1, Comparable<OperationDeniedInfoWrapperV1> {

    private static final Comparator<OperationDeniedInfoWrapperV1> ORDER = Comparator
            .comparing(OperationDeniedInfoWrapperV1::getObjectName, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
            .thenComparing(OperationDeniedInfoWrapperV1::getObjectId, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
            .thenComparing(OperationDeniedInfoWrapperV1::getLocalizedReason, Comparator.nullsFirst(Comparator.<String>naturalOrder()));

    private final String objectName;
    private String objectId;
    private String localizedReason;

    public OperationDeniedInfoWrapperV1(String objectName) {
        this.objectName = objectName;
    }

    public OperationDeniedInfoWrapperV1 setObjectId(String uid) {
        this.objectId = uid;
        return this;
    }

    public OperationDeniedInfoWrapperV1 setLocalizedReason(String reason) {
        this.localizedReason = reason;
        return this;
    }

    @Override
    public String getObjectName() {
        return objectName;
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public String getLocalizedReason() {
        return localizedReason;
    }

    @Override
    public int compareTo(OperationDeniedInfoWrapperV1 other) {
        return ORDER.compare(this, other);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OperationDeniedInfoWrapperV1)) {
            return false;
        }
        OperationDeniedInfoWrapperV1 other = (OperationDeniedInfoWrapperV1) o;
        return Objects.equals(objectName, other.objectName) && Objects.equals(objectId, other.objectId)
                && Objects.equals(localizedReason, other.localizedReason);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectName, objectId, localizedReason);
    }
}
