/*
 * Holds the credentials and expiry times used by auto-login for three providers, named by the
 * field prefixes. Each provider has an app id and a secret, and one provider also has a key.
 * Credential strings start as null, and each expiry starts at 2 * 60 * 1000. Every field is public
 * and also has a plain getter and setter, and toString writes all of them out.
 */
package com.eldafen.nog_sdk.autologin.bean;

public class AutoLoginConfig {

    /**
     * 联通应用 ID
     */
    public String unicomAppId;
    /**
     * 联通应用 密钥
     */
    public String unicomAppSecret;
    /**
     * 电信应用 ID
     */
    public String ctAppId;

    /**
     * 电信应用密钥
     */
    public String ctAppSecret;

    /**
     * 移动应用 ID
     */
    public String cmicAppId;

    /**
     * 移动应用 Secret
     */
    public String cmicAppSecert;
    /**
     * 移动 普通密钥
     */
    public String cmicAppKey;

    /**
     * 2 * 60 * 1000 evaluates to 120000, which is two minutes if read as milliseconds. The product
     * is computed in int and then widened to long, and 120000 fits in an int.
     */
    public long mobileExpiredTime = 2 * 60 * 1000;

    /**
     * The same 120000 default as the field above. Each provider keeps its own copy, so changing
     * one does not change the others.
     */
    public long unicomExpiredTime = 2 * 60 * 1000;

    public long telecomExpiredTime = 2 * 60 * 1000;


    public String getUnicomAppId() {
        return unicomAppId;
    }

    public void setUnicomAppId(String unicomAppId) {
        this.unicomAppId = unicomAppId;
    }

    public String getUnicomAppSecret() {
        return unicomAppSecret;
    }

    public void setUnicomAppSecret(String unicomAppSecret) {
        this.unicomAppSecret = unicomAppSecret;
    }

    public String getCtAppId() {
        return ctAppId;
    }

    public void setCtAppId(String ctAppId) {
        this.ctAppId = ctAppId;
    }

    public String getCtAppSecret() {
        return ctAppSecret;
    }

    public void setCtAppSecret(String ctAppSecret) {
        this.ctAppSecret = ctAppSecret;
    }

    public String getCmicAppId() {
        return cmicAppId;
    }

    public void setCmicAppId(String cmicAppId) {
        this.cmicAppId = cmicAppId;
    }

    public String getCmicAppSecert() {
        return cmicAppSecert;
    }

    public void setCmicAppSecert(String cmicAppSecert) {
        this.cmicAppSecert = cmicAppSecert;
    }

    public String getCmicAppKey() {
        return cmicAppKey;
    }

    public void setCmicAppKey(String cmicAppKey) {
        this.cmicAppKey = cmicAppKey;
    }

    public long getMobileExpiredTime() {
        return mobileExpiredTime;
    }


    /**
     * The value is stored as given, with no check, so zero or negative values are accepted.
     */
    public void setMobileExpiredTime(long mobileExpiredTime) {
        this.mobileExpiredTime = mobileExpiredTime;
    }

    public long getUnicomExpiredTime() {
        return unicomExpiredTime;
    }

    public void setUnicomExpiredTime(long unicomExpiredTime) {
        this.unicomExpiredTime = unicomExpiredTime;
    }

    public long getTelecomExpiredTime() {
        return telecomExpiredTime;
    }

    public void setTelecomExpiredTime(long telecomExpiredTime) {
        this.telecomExpiredTime = telecomExpiredTime;
    }

    /**
     * Concatenates all ten fields in declaration order. Any null String field appears as the text
     * "null", and every credential value is written in full.
     */
    @Override
    public String toString() {
        return "AutoLoginConfig{" +
                "unicomAppId='" + unicomAppId + '\'' +
                ", unicomAppSecret='" + unicomAppSecret + '\'' +
                ", ctAppId='" + ctAppId + '\'' +
                ", ctAppSecret='" + ctAppSecret + '\'' +
                ", cmicAppId='" + cmicAppId + '\'' +
                ", cmicAppSecert='" + cmicAppSecert + '\'' +
                ", cmicAppKey='" + cmicAppKey + '\'' +
                ", mobileExpiredTime=" + mobileExpiredTime +
                ", unicomExpiredTime=" + unicomExpiredTime +
                ", telecomExpiredTime=" + telecomExpiredTime +
                '}';
    }
}
