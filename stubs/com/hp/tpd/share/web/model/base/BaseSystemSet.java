// Stand-in for the console framework: a write model aimed at one system.
package com.hp.tpd.share.web.model.base;

public interface BaseSystemSet extends BaseSet {
}
