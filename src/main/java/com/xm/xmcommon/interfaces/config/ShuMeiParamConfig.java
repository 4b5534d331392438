/*
 * Plain mutable holder for the host, organisation, app id and key values of a
 * device-identification service. It does no validation or copying, and any field never set stays
 * null.
 */
package com.xm.xmcommon.interfaces.config;

public class ShuMeiParamConfig {

    // 数美主机
    public String host;
    // 数美组织标识
    public String organization;
    // 数美应用id
    public String appid;
    // 公钥
    public String publishKey;
    // ainfo 公钥
    public String ainfoKey;

    /**
     * The fields are also public, so direct field access and these accessors read and write the
     * same values.
     */
    public String getAinfoKey() {
        return ainfoKey;
    }

    public String getAppid() {
        return appid;
    }

    public String getHost() {
        return host;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public void setAinfoKey(String ainfoKey) {
        this.ainfoKey = ainfoKey;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }
}
