/*
 * Carries the isreturn value a caller supplies for a custom install log report.
 */
package com.xm.xmlog.bean;

public class XMCustomInstallParamBean {

    public String isreturn;

    public XMCustomInstallParamBean() {
    }

    public String getIsreturn() {
        return isreturn;
    }

    public void setIsreturn(String isreturn) {
        this.isreturn = isreturn;
    }
}
