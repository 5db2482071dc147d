// Stand-in for the console framework: marker of a plug-in logic module.
package com.hp.tpd.share.logic.module;

public interface LogicModule {
}
