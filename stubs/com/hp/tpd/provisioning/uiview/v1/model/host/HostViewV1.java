// Stand-in for the console framework (provisioning): the host view model.
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.DeviceGet;

public interface HostViewV1 extends DeviceGet {
}
