// Stand-in for the console framework: the context of a console session.
package com.hp.tpd.foundation.web.v1.model.session;

import java.util.Collection;

public interface SessionContextV1 {

    Collection<String> getSelectedSystems();
}
