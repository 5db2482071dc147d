// Stand-in for the console framework (provisioning): the CPG model.
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.share.web.model.base.DeviceGet;

public interface CpgV1 extends DeviceGet {
}
