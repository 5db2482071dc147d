// Stand-in for the console framework: root of the read (GET) JSON models.
package com.hp.tpd.share.web.model.base;

public interface BaseGet {
}
