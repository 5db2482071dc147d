// Stand-in for the array client API: per-array limits.
package com.tpd.inform.api;

public enum TPDConstant {
    MAX_NAME_LEN(31L),
    MAX_DOMAIN_NAME(31L),
    MAX_VV_COMMENT_LEN(511L),
    MAX_VV_RETENTION_SECONDS(43800L * 3600L);

    private final Long value;

    TPDConstant(Long value) {
        this.value = value;
    }

    public Long getValue(String arrayWWN) {
        return value;
    }
}
