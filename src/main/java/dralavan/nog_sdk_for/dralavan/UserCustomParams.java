/*
 * Answers the user identity queries of IXMCustomParams. It reads the game id, uid, visitor flag,
 * phone and access token from the NORREDORManage singleton on each call, and returns fixed values
 * for the other fields.
 */
package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.util.NORREDORManage;
import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.Map;

/**
 * Supplies user fields from NORREDORManage. Fields with no source return an empty string or null.
 */
public class UserCustomParams implements IXMCustomParams {
    @Override
    public String getAccid() {
        return String.valueOf(NORREDORManage.getInstance().getUserGameId());
    }

    @Override
    public String getPlatformId() {
        // The same fixed platform id is returned for every user.
        return "1000001";
    }

    @Override
    public String getBirthday() {
        return "";
    }

    @Override
    public String getMuid() {
        return String.valueOf(NORREDORManage.getInstance().getUid());
    }

    @Override
    public boolean isVisitor() {
        return NORREDORManage.getInstance().isVisitor();
    }

    @Override
    public String getUserType() {
        return "";
    }

    @Override
    public String getSex() {
        return "";
    }

    @Override
    public String getMobile() {
        return NORREDORManage.getInstance().getPhone();
    }

    /**
     * Returns null rather than an empty map, so callers must handle a missing extra info map.
     */
    @Override
    public Map<String, String> getExtraUserInfoMap() {
        return null;
    }

    @Override
    public String getLoginToken() {
        return NORREDORManage.getInstance().getAccessToken();
    }

    @Override
    public String getRegisterTime() {
        return null;
    }
}
