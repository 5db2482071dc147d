// Stand-in for the console framework: root of the write (POST/PUT) JSON models.
package com.hp.tpd.share.web.model.base;

public interface BaseSet {
}
