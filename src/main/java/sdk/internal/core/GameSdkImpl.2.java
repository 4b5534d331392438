package sdk.internal.core;

import android.app.Activity;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.gameuse.BatchNonComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.ComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeRecordInfo;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.cyvono.CyvonoHelper;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;
import sdk.internal.core.bean.OrderResponse;
import sdk.internal.core.bean.UserResponse;
import sdk.internal.core.dialog.BaseDialog;
import sdk.internal.core.dialog.BindPhoneDialog;
import sdk.internal.core.dialog.ExitGameDialog;
import sdk.internal.core.floating.FloatManager;
import sdk.internal.core.net.HttpClient.ResponseCallback;
import sdk.internal.core.net.LoginRequest;
import sdk.internal.core.net.Request;
import sdk.log.ErrorLogger;
import unnamed.ExitGameCallback;

/**
 * Implements the SDK entry points on top of NumberOneGameSDK. Every listener argument may be null,
 * so each callback is guarded, and a null listener simply gets no result.
 */
public class GameSdkImpl extends NumberOneGameSDK {

    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> antiAddictionListeners;
    public NOGUnifiedListener unifiedListener;

    @Override
    public void batchNonComputeEventUpload(BatchNonComputeEvent bNonComputeEvent, NOGCallbackListener<String> listener) {
        if (bNonComputeEvent == null) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量非计算型事件上传失败 : BatchNonComputeEvent is null", "");
            }
            return;
        }

        // A session counts as logged in only when the uid is positive and the access token is
        // non-empty. Otherwise the listener gets an error and nothing is sent.
        boolean islogin = NORREDORManage.getInstance().getUid() > 0 && !TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken());
        if (!islogin) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "查看是否已登录", "");
            }
            return;
        }

        try {
            // The event is serialised first, then uid, channelId and app version are added. Any
            // same-named field from the event is overwritten by these values.
            JSONObject object = new JSONObject(NOGUtils.toJson(bNonComputeEvent));
            object.put("uid", NORREDORManage.getInstance().getUid());
            object.put("channelId", NORREDORManage.getInstance().getChannelId());
            object.put("version", NOGUtils.getAppVersionCode());

            WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
            WeakHashMap<String, String> weakHashMap1 = new WeakHashMap<>();

            // payload is encrypted into form fields
            Map<String, String> data = CyvonoHelper.ep(object.toString());

            FormBody.Builder builder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> entries = data.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                // A null value is sent as an empty string rather than dropped, so the field is
                // still present in the form.
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Entries with a null key are skipped, because a form field needs a name.
                if (key != null) {
                    builder.add(key, value);
                }
            }
            FormBody body1 = builder.build();
            Request request = new Request(weakHashMap, weakHashMap1, body1, null, null, 0, 0, true, null);
            request.post("/sdk/api/event/batch/e0", new ResponseCallback() {

                @Override
                public void onSuccess(Object o, int code, String message) {
                    String result = (String) o;
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "批量非计算型事件上传成功: " + message, result);
                    }
                }

                @Override
                public void onError(int code, String error, String message) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量非计算型事件上传失败: " + error, message);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量非计算型事件上传失败: " + t.toString(), "");
                    }
                }
            });

        } catch (JSONException ex) {
            // A JSON failure is only logged. The listener gets no callback on this path, since it
            // is called only from the checks above and from the request callbacks.
            ErrorLogger.log("try异常:  " + ex);
        }
    }

    @Override
    public void computeEventUpload(ComputeEvent computeEvent, NOGCallbackListener<String> listener){
        if (computeEvent == null) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "计算型事件上传失败: ComputeEvent is null", "");
            }
            return;
        }

        boolean islogin = NORREDORManage.getInstance().getUid() > 0 && !TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken());
        if (!islogin) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "查看是否已登录", "");
            }
            return;
        }

        try {
            // Same flow as the batch upload, but it posts to the single-event path.
            JSONObject object = new JSONObject(NOGUtils.toJson(computeEvent));
            object.put("uid", NORREDORManage.getInstance().getUid());
            object.put("channelId", NORREDORManage.getInstance().getChannelId());
            object.put("version", NOGUtils.getAppVersionCode());

            WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
            WeakHashMap<String, String> weakHashMap1 = new WeakHashMap<>();

            // payload is encrypted into form fields
            Map<String, String> data = CyvonoHelper.ep(object.toString());

            FormBody.Builder builder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> entries = data.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (key != null) {
                    builder.add(key, value);
                }
            }
            FormBody body1 = builder.build();
            Request request = new Request(weakHashMap, weakHashMap1, body1, null, null, 0, 0, true, null);
            request.post("/sdk/api/event/e1", new ResponseCallback() {

                @Override
                public void onSuccess(Object o, int code, String message) {
                    String result = (String) o;
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "计算型事件上传成功: " + message, result);
                    }
                }

                @Override
                public void onError(int code, String error, String message) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "计算型事件上传失败: " + error, message);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "计算型事件上传失败: " + t.toString(), "");
                    }
                }
            });

        } catch (JSONException ex) {
            // As in the batch upload, a JSON failure is only logged and the listener gets no
            // callback.
            ErrorLogger.log("try异常:  " + ex);
        }
    }

    @Override
    public void checkOrderList(int pageNum, int pageSize, NOGCallbackListener<RechargeRecordInfo> listener) {
        // Page numbers start at 0 is accepted, but page size must be at least 1. For example (0,
        // 10) passes, while (-1, 10) and (1, 0) are rejected.
        if (pageNum < 0 || pageSize <= 0) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, "请输入正确的页码信息", null);
            }
            return;
        }

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        Request request = new Request(params, headers, null, null, null, 0, 0, true, null);
        request.get("/sdk/api/order/page", new OrderPageCallback(this, listener));
    }

    @Override
    public void checkOrderStatus(String oid, boolean isCache, NOGCallbackListener<OrderInfo> listener) {
        if (TextUtils.isEmpty(oid)) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, "订单号不能为空", null);
            }
            return;
        }

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        params.put("oid", oid);

        Request request = new Request(params, headers, null, null, null, 0, 0, isCache, null);
        // The order id goes both into the path and into the params map.
        request.get("/sdk/api/order/" + oid, new ResponseCallback() {

            @Override
            public void onSuccess(Object o, int code, String message) {
                OrderResponse data = (OrderResponse) o;
                // A successful response with no body is reported as a query failure rather than as
                // unpaid.
                if (data == null) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, "查询订单状态response为空", null);
                    }
                    return;
                }

                if (listener != null) {
                    final int status = data.status;
                    // Only statuses 0, 1 and 2 are mapped. Any other status reaches no branch, so
                    // the listener gets no callback even though the request succeeded.
                    if (status == 0) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_UNPAID, "订单查询未支付", OrderInfo.orderInfo(data));
                    } else if (status == 1) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_SUCCESS, "订单查询支付成功", OrderInfo.orderInfo(data));
                    } else if (status == 2) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_REFUND, "订单查询已退款", OrderInfo.orderInfo(data));
                    }
                }
            }

            @Override
            public void onError(int code, String error, String message) {
                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, error, null);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, t.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void exitGame(AppCompatActivity activity, NOGCallbackListener<String> listener) {
        // With no activity there is nowhere to show the dialog. The call returns silently, and the
        // listener is never called.
        if (activity == null) {
            return;
        }

        BaseDialog dialog = new ExitGameDialog();
        dialog.addLsCallbackListener(new ExitGameCallback(this, listener));
        dialog.showDialog(activity.getSupportFragmentManager(), "ExitGameDialog");
    }

    /**
     * 子游戏登录
     * @param gameId 游戏ID
     * @param listener 回调
     */
    @Override
    public void childGameLogin(int gameId, NOGCallbackListener<UserInfo> listener) {
        // No login check is made here. The current uid and token are sent as they are, even if
        // they are empty or 0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", NORREDORManage.getInstance().getChannelId());
        params.put("gameId", gameId);
        params.put("parentGameId", NORREDORManage.getInstance().getKeGameId());
        params.put("token", NORREDORManage.getInstance().getAccessToken());
        params.put("uid", NORREDORManage.getInstance().getUid());
        params.put("uniqueCode", NORREDORManage.getInstance().uniqueCode());

        LoginRequest request = new LoginRequest();
        request.params(params).build().post("/sdk/api/gameLogin", new ResponseCallback() {

            @Override
            public void onSuccess(Object o, int code, String message) {
                UserResponse data = (UserResponse) o;
                if (data == null) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "子游戏登录失败 response is null", null);
                    }
                    return;
                }

                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "子游戏登录成功", UserInfo.userInfo(data));
                }

            }

            @Override
            public void onError(int code, String error, String message) {
                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "子游戏登录失败: " + error, null);
                }

            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "子游戏登录失败: " + t.toString(), null);
                }
            }
        });
    }


    /**
     * 关闭浮窗
     */
    @Override
    public void closeFloat() {
        FloatManager manager = FloatManager.getInstance();
        // Hide the view, detach it from its parent, then drop the parent reference. A failure in
        // any step is only logged.
        if (manager.floatView != null) {
            try {
                manager.floatView.hide();
                manager.floatView.parent.removeView(manager.floatView);
                manager.floatView.parent = null;
            } catch (Exception e) {
                ErrorLogger.log("try异常:  " + e.toString());
            }
        }

        // The view and the singleton are cleared even if detaching failed, so later code does not
        // reuse the old instance.
        manager.floatView = null;
        FloatManager.instance = null;
    }

    @Deprecated
    @Override
    public void bindPhone(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        // The bind dialog is skipped only when a unified listener is set and both a phone number
        // and a WeChat nickname are already stored. With no listener, the dialog is always shown.
        if (unifiedListener != null) {
            boolean bindPhone = !TextUtils.isEmpty(NORREDORManage.getInstance().getPhone());
            boolean bindWxChat = !TextUtils.isEmpty(NORREDORManage.getInstance().getWechatNickName());

            if (bindPhone && bindWxChat) {
                HashMap<String, Object> info = new HashMap<>();
                info.put("sdkPhone", NORREDORManage.getInstance().getPhone());
                info.put("WechatNickName", NORREDORManage.getInstance().getWechatNickName());
                // The stored phone number and nickname are returned with the failure code so the
                // caller can show what is already bound.
                unifiedListener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "该账号手机号和微信已经绑定过", info);
                return;
            }
        }

        new BindPhoneDialog().showDialog(activity.getSupportFragmentManager(), "BindPhoneDialog");
    }

    @Override
    public String checkAccount(String account) {
        boolean isNull = NOGUtils.checkLength(account);
        if (!isNull) {
            return "长度为6-20个字符";
        }

        boolean isSpace = account.contains(" ");
        if (isSpace) {
            return "不能包含空格";
        }

        // A true result here means the first character is rejected, which is the opposite sense
        // from the length check above.
        boolean isNumber = NOGUtils.checkFrist(account);
        if (isNumber) {
            return "首字母不能是数字";
        }

        boolean isOk = NOGUtils.isOkl(account);
        if (!isOk) {
            return "只能填写字母与数字";
        }

        // Success is reported as a message string, so callers must compare against this exact text
        // to tell pass from fail.
        return "账号校验通过";
    }

    @Override
    public String checkPassword(String password) {
        boolean isNull = NOGUtils.checkLength(password);
        if (!isNull) {
            return "长度为6-20个字符";
        }

        boolean isSpace = password.contains(" ");
        if (isSpace) {
            return "不能包含空格";
        }

        // As for accounts, success is signalled by this exact string.
        return "密码校验通过";
    }

    @Override
    public void checkInstall(Activity activity, String version) {
        if (activity == null) {
            return;
        }
        // A null activity is ignored. Otherwise the check runs with the flag fixed to true.
        doCheckInstall(activity, version, true);
    }

    @Override
    public void clearAntiAddictionListener() {
        if (antiAddictionListeners == null) {
            return;
        }
        // The list is emptied and then dropped. Code that adds listeners afterwards must handle
        // the field being null.
        this.antiAddictionListeners.clear();
        this.antiAddictionListeners = null;
    }
}
