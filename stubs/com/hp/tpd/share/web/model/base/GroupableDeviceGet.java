// Stand-in for the console framework: a read model the UI can group.
package com.hp.tpd.share.web.model.base;

public interface GroupableDeviceGet extends DeviceGet {
}
