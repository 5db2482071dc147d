// Stand-in for the console framework (provisioning): the virtual-volume model.
package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.web.model.base.DeviceGet;

public interface VolumeV1 extends DeviceGet {
    String getUserCpgUID();

    String getCopyCpgUID();
}
