package sdk.internal.core;

import android.app.Activity;
import android.text.TextUtils;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.gameuse.AppUpdataBean;
import com.eldafen.nog_sdk.bean.gameuse.BatchComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.DownloadListener;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.util.EncryptUtils;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.cyvono.CyvonoHelper;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import sdk.internal.core.data.AccountData;
import sdk.internal.core.model.UserResponse;
import sdk.internal.core.net.NetRequest;
import sdk.internal.core.net.RequestBuilder;
import sdk.internal.core.net.callback.RequestCallback;
import sdk.internal.core.net.http.DownloadCallback;
import sdk.internal.core.net.http.HttpRequest;
import sdk.internal.core.net.http.HttpRequestImpl;
import sdk.log.SdkLog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkImpl extends NumberOneGameSDK {

    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> antiAddictionListeners;

    @Override
    public void accountRegister(String n, String p, String confirmP, final NOGCallbackListener<UserInfo> callback) {
        NORREDORManage.getInstance().removeUserData();
        XMAntiAddictionManager.getInstance().onLogout();

        if (TextUtils.isEmpty(n) || TextUtils.isEmpty(p) || TextUtils.isEmpty(confirmP)) {
            callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "账号密码不能为空", null);
            return;
        }
        String nTips = "";
        //验证字符长度为6-20
        if (NOGUtils.checkLength(n)) {
            //不能包含空格
            if (!n.contains(" ")) {
                //首字符非纯数字
                if (!NOGUtils.checkFrist(n)) {
                    //只能包含字母数字
                    if (NOGUtils.isOkl(n)) {
                        nTips = "账号校验通过";
                    } else {
                        nTips = "只能填写字母与数字";
                    }
                } else {
                    nTips = "首字母不能是数字";
                }
            } else {
                nTips = "不能包含空格";
            }
        } else {
            nTips = "长度为6-20个字符";
        }

        if (!"账号校验通过".equals(nTips)) {
            callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, nTips, null);
            return;
        }

        String pTips = "";
        //验证字符长度为6-20
        if (NOGUtils.checkLength(p)) {
            //不能包含空格
            if (!p.contains(" ")) {
                pTips = "密码校验通过";
            } else {
                pTips = "不能包含空格";
            }
        } else {
            pTips = "长度为6-20个字符";
        }

        if (!"密码校验通过".equals(pTips)) {
            callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, pTips, null);
            return;
        }

        //两次密码保持一直
        if (!p.equals(confirmP)) {
            callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "两次密码需一致", null);
            return;
        }

        String password = NOGUtils.MD5(p);
        String confirmPassword = NOGUtils.MD5(confirmP);
        String username = n;
        String gameId = NORREDORManage.getInstance().getKeGameId();
        String channelId = NORREDORManage.getInstance().getChannelId();
        String imei = NOGUtils.getIMEI(getApplication());
        String oaid = NORREDORManage.getInstance().getOaid();
        String android = NOGUtils.getAndroidId(getApplication());
        String deviceId = NORREDORManage.getInstance().loginRegisterUUID();
        String deviceName = NOGUtils.getDeviceBrand();
        String deviceType = NOGUtils.getSystemModel();
        String androidVersion = NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")";
        String iosVersion = "";

        HashMap<String, Object> parm = new HashMap<>();
        parm.put("password", password);
        parm.put("confirmPassword", confirmPassword);
        parm.put("username", username);
        parm.put("gameId", gameId);
        parm.put("channelId", channelId);
        parm.put("idfa", "");
        parm.put("imei", imei);
        parm.put("oaid", oaid);
        parm.put("android", android);
        parm.put("deviceId", deviceId);
        parm.put("deviceName", deviceName);
        parm.put("deviceType", deviceType);
        parm.put("androidVersion", androidVersion);
        parm.put("iosVersion", iosVersion);

        new RequestBuilder().setParams(parm).build().post("/sdk/api/deviceRegister", new RequestCallback() {

            @Override
            public void onSuccess(Object data, int code, String msg) {
                UserResponse userResponse = (UserResponse) data;
                NORREDORManage.getInstance().saveUserData(userResponse);
                onLogin();
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS, msg, UserInfo.userInfo(userResponse));
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, msg, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "账号注册失败:" + e, null);
                }
            }
        });
    }

    @Override
    public void addAntiAddictionListener(NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener) {
        if (antiAddictionListeners == null) {
            antiAddictionListeners = new ArrayList<>();
        }
        if (!antiAddictionListeners.contains(listener)) {
            antiAddictionListeners.add(listener);
        }
    }

    @Override
    public void addRankingList(int gid, int type, int score, int uid, String name, String avatar, int isCover, final NOGCallbackListener<String> callback) {
        HashMap<String, Object> pam = new HashMap<>();
        pam.put("gid", gid);
        pam.put("type", type);
        pam.put("score", score);
        pam.put("uid", uid);
        pam.put("name", name);
        pam.put("avatar", avatar);
        pam.put("isCover", isCover);
        new RequestBuilder().setParams(pam).build().post("/sdk/api/rankingList/rankingSave", new RequestCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                String result = (String) data;
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "添加排行榜成功: " + msg, result);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "添加排行榜失败: " + msg, data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "添加排行榜失败: " + e.toString(), null);
                }
            }
        });
    }

    @Override
    public void appDownload(final Activity activity, String fileUrl, String fileName, final String md5, final DownloadListener callback) {
        if (null == callback || null == activity) {
            return;
        }
        String url = "";
        String basUrl = "";
        try {
            URL myURL = new URL(fileUrl);
            basUrl = myURL.getProtocol() + "://" + myURL.getHost() + "/";
            url = myURL.getPath();
        } catch (MalformedURLException e) {
            ((SdkLog) null).log("try异常:  " + e);
        }

        NetRequest request = new NetRequest(
                new WeakHashMap<String, Object>(),
                new WeakHashMap<String, String>(), null, null, basUrl, 0, 0, true, null);

        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onCompleted(String paths) {
                if (!TextUtils.isEmpty(md5) && !matchesMd5(paths, md5)) {
                    if (paths != null) {
                        new File(paths).delete();
                    }
                    callback.onError("文件校验失败");
                    return;
                }
                callback.onCompleted(paths);
                installDownloadedFile(activity, paths, false);

            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }

            @Override
            public void onProgress(float pro) {
                callback.onProgress(pro);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        };

        HttpRequest httpRequest = request.httpRequest;
        if (httpRequest == null)
            throw new NullPointerException("httpRequest  is null!");
        HttpRequestImpl request1 = (HttpRequestImpl) httpRequest;

        downloadListener.onStart();

        String saveFileName = NumberOneGameSDK.defaultSDK().getApplication().getFilesDir().getAbsolutePath() + "/download";
        File path = new File(saveFileName);
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path.getAbsolutePath(), fileName);
        if (file.exists()) {
            try {
                // an already downloaded file with the expected checksum is reused
                if (EncryptUtils.encryptMD5File2String(file).equals(md5)) {
                    downloadListener.onCompleted(file.getAbsolutePath());
                    return;
                }
            } catch (Exception e) {
                ((SdkLog) null).log("try异常:  " + e.toString());
            }
        }
        request1.getService().download(url).enqueue(new DownloadCallback(request1, downloadListener, file));
    }

    private static boolean matchesMd5(String path, String md5) {
        if (path == null) {
            return false;
        }
        try {
            return md5.equalsIgnoreCase(EncryptUtils.encryptMD5File2String(new File(path)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void appUpdateCheck(int majorVersion, int minorVersion, final NOGCallbackListener<AppUpdataBean> callback) {
        HashMap<String, Object> pam = new HashMap<>();
        pam.put("androidVersion", NOGUtils.getSystemVersion());
        pam.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        pam.put("gameId", NORREDORManage.getInstance().getKeGameId());
        pam.put("majorVersion", majorVersion);
        pam.put("minorVersion", minorVersion);
        new RequestBuilder().setParams(pam).build().post("/sdk/api/game/version", new RequestCallback() {
            @Override
            public void onSuccess(Object result, int code, String msg) {
                AppUpdataBean data = (AppUpdataBean) result;
                if (callback != null) {
                    if (data != null) {
                        data.deviceId = NORREDORManage.getInstance().loginRegisterUUID();
                    }
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "app更新查询成功: " + msg, data);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "app更新查询失败: " + msg, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "app更新查询失败: " + e.toString(), null);
                }
            }


        });
    }

    @Override
    public void batchComputeEventUpload(BatchComputeEvent data, final NOGCallbackListener<String> callback) {
        if (data == null) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量计算型事件上传失败: BatchComputeEvent is null", "");
            }
            return;
        }
        if (NORREDORManage.getInstance().getUid() <= 0 || TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken())) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "查看是否已登录", "");
            }
            return;

        }

        try {
            JSONObject jsonObject = new JSONObject(NOGUtils.toJson(data));
            jsonObject.put("uid", NORREDORManage.getInstance().getUid());
            jsonObject.put("channelId", NORREDORManage.getInstance().getChannelId());
            jsonObject.put("version", NOGUtils.getAppVersionCode());

            WeakHashMap<String, Object> params = new WeakHashMap<>();
            WeakHashMap<String, String> headers = new WeakHashMap<>();

            Map<String, String> textParams = CyvonoHelper.ep(jsonObject.toString());

            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> textEntry : textParams.entrySet()) {
                String key = textEntry.getKey();
                String value = textEntry.getValue() == null ? "" : textEntry.getValue();
                if (key != null) {
                    builder.add(key, value);
                }
            }
            FormBody formBody = builder.build();

            NetRequest request = new NetRequest(
                    params,
                    headers, formBody, null, null, 0, 0, true, null);

            request.post("/sdk/api/event/batch/e1", new RequestCallback() {
                @Override
                public void onSuccess(Object result, int code, String msg) {
                    String data = (String) result;
                    if (callback != null) {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "批量计算型事件上传成功: " + msg, data);
                    }
                }

                @Override
                public void onError(int code, String msg, String data) {
                    if (callback != null) {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量计算型事件上传失败: " + msg, data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量计算型事件上传失败: " + e.toString(), "");
                    }
                }
            });

        } catch (JSONException e1) {
            ((SdkLog) null).log("try异常:  " + e1);
        }
    }

    public AccountData userData = null;
    public AccountData loginData = null;
    public long timestamp;

}
