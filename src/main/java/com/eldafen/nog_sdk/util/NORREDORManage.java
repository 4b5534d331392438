/*
 * Holds SDK-wide configuration and the signed-in user's record behind one lazily created shared
 * instance. Init parameters, pay switches and module switches live only in memory. They are set
 * through their save methods and read through getters that fall back to defaults while the
 * matching object is still null. User data, agreement texts and a login/register UUID are kept in
 * SPUtils preferences under the key constants, so they outlive the process. saveUserData and
 * removeUserData write and clear the same ten keys.
 */
package com.eldafen.nog_sdk.util;

import android.text.TextUtils;

import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.xm.xmcommon.XMParam;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.PayConfigBean;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.ModuleConfigBean;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;

public class NORREDORManage {

    public static NORREDORManage instance;

    /**
     * The instance is created on the first call without locking, and later calls return that same
     * object, so its fields are shared by all callers.
     */
    public static NORREDORManage getInstance() {
        if (instance == null)
            instance = new NORREDORManage();
        return instance;
    }


    public InitParameter initParameter;

    public PayConfigBean payConfigBean;
    public ModuleConfigBean moduleConfigBean;

    public void saveInitParameter(InitParameter initParameter) {
        this.initParameter = initParameter;
    }

    public boolean isDebug() {
        // Without saved init parameters, debug and log both read as false.
        return initParameter == null ? false : initParameter.isDebug();
    }

    public boolean isLog() {
        return initParameter == null ? false : initParameter.isLog();
    }

    public String baseUrl() {
        if (initParameter == null)
            return "https://sdk.example/";
        return initParameter.isDebug() ? "http://test-sdk.example/" : TextUtils.isEmpty(initParameter.getBaseUrl()) ? "https://sdk.example/" : initParameter.getBaseUrl();
    }

    public String getWxAppid() {
        // A null parameter object and a null or empty value both collapse to "", so callers never
        // receive null; the api secret and game id getters below follow the same pattern.
        return initParameter == null ? "" : (TextUtils.isEmpty(initParameter.getWxAppId()) ? "" : initParameter.getWxAppId());
    }

    public String getApiSecret() {
        return initParameter == null ? "" : (TextUtils.isEmpty(initParameter.getApiSecret()) ? "" : initParameter.getApiSecret());
    }

    public String getKeGameId() {
        return initParameter == null ? "" : (TextUtils.isEmpty(initParameter.getKeGameId()) ? "" : initParameter.getKeGameId());
    }

    public String getChannelId() {
        // The channel id falls back to "0" rather than "" when it is missing or empty.
        return initParameter == null ? "0" : (TextUtils.isEmpty(initParameter.getChannelId()) ? "0" : initParameter.getChannelId());
    }

    public void savePayConfigBean(PayConfigBean payConfigBean) {
        this.payConfigBean = payConfigBean;
    }

    public boolean aliSwitch() {
        // Pay switches default to enabled until a PayConfigBean is saved. After that only the
        // value 1 enables a switch, so 0, 2 or any other value disables it.
        return payConfigBean == null ? true : payConfigBean.aliWithdrawal == 1;
    }

    public boolean aliQRSwitch() {
        return payConfigBean == null ? true : payConfigBean.aliScanWithdrawal == 1;
    }

    public boolean wxSwitch() {
        return payConfigBean == null ? true : payConfigBean.wxWithdrawal == 1;
    }

    public boolean wxQRSwitch() {
        return payConfigBean == null ? true : payConfigBean.wxScanWithdrawal == 1;
    }

    public boolean qrPaySwitch() {
        // This is true when either scan switch is on. With no PayConfigBean both are true, so this
        // is true too.
        return wxQRSwitch() || aliQRSwitch();
    }

    public void saveModuleConfigBean(ModuleConfigBean moduleConfigBean) {
        this.moduleConfigBean = moduleConfigBean;
    }

    public boolean isRealNameAuth() {
        // Module switches likewise default to true until a ModuleConfigBean is saved, after which
        // its boolean fields are returned as they are.
        return moduleConfigBean == null ? true : moduleConfigBean.realNameAuth;
    }

    public boolean isAntiAddiction() {
        return moduleConfigBean == null ? true : moduleConfigBean.antiAddiction;
    }

    public boolean isPayment() {
        return moduleConfigBean == null ? true : moduleConfigBean.payment;
    }

    /**
     * These are preference keys. The ten user-data keys are written by saveUserData and cleared by
     * removeUserData, while the OAID, UUID and agreement keys are left untouched by both.
     */
    public static final String SP_LESHU_SDK_ACCESSTOKEN = "SP_LESHU_SDK_ACCESSTOKEN";
    public static final String SP_LESHU_SDK_UID = "SP_LESHU_SDK_UID";
    public static final String SP_LESHU_SDK_USER_GAME_ID = "SP_LESHU_SDK_USER_GAME_ID";
    public static final String SP_LESHU_SDK_PHONE = "SP_LESHU_SDK_PHONE";
    public static final String SP_LESHU_SDK_ISVISITOR = "SP_LESHU_SDK_ISVISITOR";
    public static final String SP_LESHU_SDK_NICKNAME = "SP_LESHU_SDK_NICKNAME";
    public static final String SP_LESHU_SDK_WECHAT_NICKNAME = "SP_LESHU_SDK_WECHAT_NICKNAME";//微信昵称
    public static final String SP_LESHU_SDK_VERIFY_STATUS = "SP_LESHU_SDK_VERIFY_STATUS";
    public static final String SP_LESHU_SDK_PAY_METHOD = "SP_LESHU_SDK_PAY_METHOD";
    public static final String SP_LESHU_SDK_UNIQUE_CODE = "SP_LESHU_SDK_UNIQUE_CODE";
    public static final String SP_LESHU_SDK_OAID = "SP_LESHU_SDK_OAID";
    public static final String SP_LESHU_LOGIN_REGISTER_UUID = "SP_LESHU_LOGIN_REGISTER_UUID";
    public static final String SP_NOG_SDK_USER_AGREEMENT = "SP_NOG_SDK_USER_AGREEMENT";
    public static final String SP_NOG_SDK_PRIVACY_AGREEMENT = "SP_NOG_SDK_PRIVACY_AGREEMENT";

    public void saveUserAgreement(String userAgreement) {
        SPUtils.getInstance().put(SP_NOG_SDK_USER_AGREEMENT, userAgreement);
    }

    public String getUserAgreement() {
        return SPUtils.getInstance().getString(SP_NOG_SDK_USER_AGREEMENT, "");
    }

    public void savePrivacyAgreement(String privacyAgreement) {
        SPUtils.getInstance().put(SP_NOG_SDK_PRIVACY_AGREEMENT, privacyAgreement);
    }

    public String getPrivacyAgreement() {
        return SPUtils.getInstance().getString(SP_NOG_SDK_PRIVACY_AGREEMENT, "");
    }

    public void saveVerifyStatus(int status) {
        SPUtils.getInstance().put(SP_LESHU_SDK_VERIFY_STATUS, status);
    }

    public void savePayType(int payType) {
        SPUtils.getInstance().put(SP_LESHU_SDK_PAY_METHOD, payType);
    }

    /**
     * Only the user's keys are removed here. The agreements, OAID and login/register UUID stay, so
     * the UUID stays the same across logouts.
     */
    public void removeUserData() {
        SPUtils.getInstance().remove(SP_LESHU_SDK_ACCESSTOKEN);
        SPUtils.getInstance().remove(SP_LESHU_SDK_UID);
        SPUtils.getInstance().remove(SP_LESHU_SDK_USER_GAME_ID);
        SPUtils.getInstance().remove(SP_LESHU_SDK_PHONE);
        SPUtils.getInstance().remove(SP_LESHU_SDK_ISVISITOR);
        SPUtils.getInstance().remove(SP_LESHU_SDK_NICKNAME);
        SPUtils.getInstance().remove(SP_LESHU_SDK_PAY_METHOD);
        SPUtils.getInstance().remove(SP_LESHU_SDK_UNIQUE_CODE);
        SPUtils.getInstance().remove(SP_LESHU_SDK_VERIFY_STATUS);
        SPUtils.getInstance().remove(SP_LESHU_SDK_WECHAT_NICKNAME);
    }

    /**
     * A null record leaves stored data unchanged. Otherwise every field overwrites its key, with
     * no merging of earlier values.
     */
    public void saveUserData(UserData data) {
        if (data == null)
            return;
        SPUtils.getInstance().put(SP_LESHU_SDK_ACCESSTOKEN, data.accessToken);
        SPUtils.getInstance().put(SP_LESHU_SDK_UID, data.uid);
        SPUtils.getInstance().put(SP_LESHU_SDK_USER_GAME_ID, data.userGameId);
        SPUtils.getInstance().put(SP_LESHU_SDK_PHONE, data.phone);
        // The guest tag is stored as a boolean: guestTag 1 means visitor, and any other value
        // means not a visitor.
        SPUtils.getInstance().put(SP_LESHU_SDK_ISVISITOR, data.guestTag == 1);
        SPUtils.getInstance().put(SP_LESHU_SDK_NICKNAME, data.nickname);
        SPUtils.getInstance().put(SP_LESHU_SDK_PAY_METHOD, data.payMethod);
        SPUtils.getInstance().put(SP_LESHU_SDK_UNIQUE_CODE, data.uniqueCode);
        SPUtils.getInstance().put(SP_LESHU_SDK_VERIFY_STATUS, data.verifyStatus);
        SPUtils.getInstance().put(SP_LESHU_SDK_WECHAT_NICKNAME, data.wxNickname);
    }

    public String uniqueCode() {
        return SPUtils.getInstance().getString(SP_LESHU_SDK_UNIQUE_CODE);
    }

    public void saveOaid(String oaid) {
        // The two fixed strings compared here are stored as an empty string instead of as they
        // are.
        if ("0000000000000000000000000000000000000000000000000000000000000000".equals(oaid) || "00000000-0000-0000-0000-000000000000".equals(oaid))
            oaid = "";
        SPUtils.getInstance().put(SP_LESHU_SDK_OAID, oaid);
    }

    public String getOaid() {
        // The OAID is read from XMParam, not from the preference that saveOaid writes.
        return XMParam.getOAID();
    }

    public String getNickName() {
        return SPUtils.getInstance().getString(SP_LESHU_SDK_NICKNAME);
    }

    public String getWechatNickName() {
        return SPUtils.getInstance().getString(SP_LESHU_SDK_WECHAT_NICKNAME, "");
    }

    public String getAccessToken() {
        return SPUtils.getInstance().getString(SP_LESHU_SDK_ACCESSTOKEN);
    }

    public int getUid() {
        return SPUtils.getInstance().getInt(SP_LESHU_SDK_UID);
    }

    public int getUserGameId() {
        return SPUtils.getInstance().getInt(SP_LESHU_SDK_USER_GAME_ID);
    }

    public String getPhone() {
        // The phone is stored as saveUserData received it and decrypted with AESCipher on read; a
        // null or empty result becomes "".
        String phone = AESCipher.aesDecrypt(SPUtils.getInstance().getString(SP_LESHU_SDK_PHONE));
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public int payType() {
        return SPUtils.getInstance().getInt(SP_LESHU_SDK_PAY_METHOD, 0);
    }

    public boolean isVisitor() {
        // This defaults to true when no user data has been saved, so an absent user counts as a
        // visitor.
        return SPUtils.getInstance().getBoolean(SP_LESHU_SDK_ISVISITOR, true);
    }

    public int verifyStatus() {
        return SPUtils.getInstance().getInt(SP_LESHU_SDK_VERIFY_STATUS, 0);
    }

    /**
     * 登录注册唯一ID（生成仅一次）
     */
    public String loginRegisterUUID() {
        // A missing or empty stored value triggers NOGUtils.getUUID and the result is saved. Later
        // calls read that saved value until the preference itself is cleared, which removeUserData
        // does not do.
        String uuId = SPUtils.getInstance().getString(SP_LESHU_LOGIN_REGISTER_UUID, "");
        if (TextUtils.isEmpty(uuId)) {
            uuId = NOGUtils.getUUID();
            SPUtils.getInstance().put(SP_LESHU_LOGIN_REGISTER_UUID, uuId);
        }
        return uuId;
    }
}
