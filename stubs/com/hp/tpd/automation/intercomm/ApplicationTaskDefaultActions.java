// Stand-in for the console framework: which default actions a controller's task performs.
package com.hp.tpd.automation.intercomm;

public class ApplicationTaskDefaultActions {

    public ApplicationTaskDefaultActions(boolean first, boolean second, boolean third) {
    }
}
