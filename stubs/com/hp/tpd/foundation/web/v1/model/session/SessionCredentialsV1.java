// Stand-in for the console framework: the credentials of a console session.
package com.hp.tpd.foundation.web.v1.model.session;

public interface SessionCredentialsV1 {

    String getUserName();

    String getPassword();

    String getAuthMethod();
}
