// Stand-in for the array client API: one open session on an array; getName() is the user name.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TPDUserConnection extends TPDBaseObject {
    private long pid;
    private String ipAddress;
    private String client;
    private Calendar connectTime;
    private Boolean current = Boolean.FALSE;
    private Boolean secure = Boolean.TRUE;
    private Boolean timedOut = Boolean.FALSE;
    private String appName;
    private String appVersion;
    private String appHost;
    private List<TPDDomainPriv> domainPriv = new ArrayList<>();

    public TPDUserConnection() {
    }

    public long getPid() { return pid; }
    public void setPid(long pid) { this.pid = pid; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getClient() { return client; }
    public void setClient(String client) { this.client = client; }
    public Calendar getConnectTime() { return connectTime; }
    public void setConnectTime(Calendar connectTime) { this.connectTime = connectTime; }
    public Boolean isCurrent() { return current; }
    public void setCurrent(Boolean current) { this.current = current; }
    public Boolean isSecure() { return secure; }
    public void setSecure(Boolean secure) { this.secure = secure; }
    public Boolean isTimedOut() { return timedOut; }
    public void setTimedOut(Boolean timedOut) { this.timedOut = timedOut; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppVersion() { return appVersion; }
    public String getAppHost() { return appHost; }
    public void setAppHost(String appHost) { this.appHost = appHost; }
    public List<TPDDomainPriv> getDomainPriv() { return domainPriv; }
    public void setDomainPriv(List<TPDDomainPriv> domainPriv) { this.domainPriv = domainPriv; }
}
