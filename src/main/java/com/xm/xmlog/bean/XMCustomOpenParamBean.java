/*
 * Carries the open way, wake way and isreturn values a caller supplies for a custom open log
 * report. The fields are public and can also be set through the setters.
 */
package com.xm.xmlog.bean;

public class XMCustomOpenParamBean {

    public String openway;
    public String wakeway;
    public String isreturn;

    public XMCustomOpenParamBean() {
    }

    public String getIsreturn() {
        return isreturn;
    }

    public String getOpenway() {
        return openway;
    }

    public String getWakeway() {
        return wakeway;
    }

    public void setIsreturn(String isreturn) {
        this.isreturn = isreturn;
    }

    public void setOpenway(String openway) {
        this.openway = openway;
    }

    public void setWakeway(String wakeway) {
        this.wakeway = wakeway;
    }

}
