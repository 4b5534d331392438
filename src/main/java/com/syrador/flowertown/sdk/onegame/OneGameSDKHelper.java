/*
 * Connects the game's JavaScript side to NumberOneGameSDK. initSDK registers an anti-addiction
 * listener and a unified listener before starting the SDK. Each public action (login, binding,
 * recharge, verification, OAID, order status) then calls the SDK with its own callback, and most
 * of those callbacks go through dispatchCallback into sendEnumToJS. sendEnumToJS turns the
 * NOGEnumerate event into a fixed message name and forwards it, with its payload unchanged,
 * through the OneGameEgretDispatch given to setOneGameEgretDispatch; until that is set, events are
 * logged and dropped. Shared state sits in static fields (instance, isBindWX, and SDKConfig.ACCID,
 * which login writes).
 */
package com.syrador.flowertown.sdk.onegame;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.syrador.flowertown.MainActivity;
import com.syrador.flowertown.MainApplication;
import com.syrador.flowertown.UserInfo.LoginUserInfo;
import com.syrador.flowertown.sdk.SDKConfig;
import com.syrador.flowertown.utils.JsonUtil;
import com.syrador.flowertown.utils.Util;
import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.PayType;
import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginType;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.bean.gameuse.PayConfigInfo;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.callback.PromptCallback;
import com.eldafen.nog_sdk.dialog.PromptDialog;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import java.util.Map;

/**
 * Reached through getInstance, so SDK callbacks registered in initSDK and the game's calls act on
 * the same helper and the same dispatch.
 */
public class OneGameSDKHelper {
    /**
     * Holds the simple class name, "OneGameSDKHelper", and is used as the tag for every log line
     * here.
     */
    public static final String logTag = OneGameSDKHelper.class.getSimpleName();

    /**
     * login sets this to false and weChatBind sets it to true; in this class it is read only to
     * build the boolean passed to unionRequest.
     */
    public static boolean isBindWX = false;

    /**
     * Stays null until the first getInstance call; the unified listener in initSDK reaches the
     * helper through getInstance rather than through its enclosing object.
     */
    public static OneGameSDKHelper instance;

    /**
     * Target for every message sendEnumToJS sends; while it is null, events arriving from the SDK
     * are lost rather than queued.
     */
    public OneGameEgretDispatch oneGameEgretDispatch;

    /** Added in initSDK and again by each MainActivity, whose onDestroy clears it. */
    public NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> antiAddictionListener;

    public OneGameEgretDispatch getOneGameEgretDispatch() {
        return oneGameEgretDispatch;
    }

    /**
     * The null check creates the helper inside a lock on the class object, and later calls return
     * the stored object.
     */
    public static OneGameSDKHelper getInstance() {
        if (null == instance) {
            synchronized (OneGameSDKHelper.class) {
                instance = new OneGameSDKHelper();
            }

        }
        return instance;
    }

    /**
     * Must be called before SDK events arrive, because sendEnumToJS drops any event that comes
     * while the dispatch is unset.
     */
    public void setOneGameEgretDispatch(OneGameEgretDispatch egretDispatch) {
        this.oneGameEgretDispatch = egretDispatch;
    }

    /**
     * Maps each known event to a message name and passes arg through as is; for example
     * NOG_SDK_WECHAT_LOGIN_SUCCESS with a LoginUserInfo becomes sendMsgToJS(activity,
     * "login_by_weixin", that object). Events missing from the chain, such as
     * NOG_SDK_VERIFY_STATUS_VERIFYING, send nothing at all.
     */
    public final void sendEnumToJS(AppCompatActivity activity, NOGEnumerate nogEnumerate, Object arg) {
        try {
            // Returning here keeps an SDK callback from failing when the JS bridge has not been
            // attached yet; the event is only logged.
            if (oneGameEgretDispatch == null) {
                Log.i(logTag, "oneGameEgretDispatch is null");
                return;
            }
            // Each login route has its own name, so the JS side can tell account, WeChat, phone,
            // visitor and automatic login apart.
            if (nogEnumerate == NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "login_by_account", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_WECHAT_LOGIN_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "login_by_weixin", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_PHONE_LONGIN_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "login_by_phone", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_PHONE_REGISTER_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "phone_register", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "register_account", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "login_by_visitor", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_LOGGIN_IN_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "login_by_auto", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS) {
                // This name is upper case, unlike the others, and the JS listener has to match it
                // exactly.
                oneGameEgretDispatch.sendMsgToJS(activity, "VERIFY_SUCCESS", arg);
            } else if (NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS == nogEnumerate) {
                oneGameEgretDispatch.sendMsgToJS(activity, "verify_none", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE) {
                oneGameEgretDispatch.sendMsgToJS(activity, "verify_nonage", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_RECHARGE_BACK_INFO) {
                // The three recharge events and the config event are what recharge and
                // rechargeConfig produce.
                oneGameEgretDispatch.sendMsgToJS(activity, "recharge_success", arg);
            } else if (NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT == nogEnumerate) {
                oneGameEgretDispatch.sendMsgToJS(activity, "recharge_message", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_CONFIG) {
                oneGameEgretDispatch.sendMsgToJS(activity, "recharge_config_result", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_UNPAID) {
                // The four order outcomes come from orderStatus; each has its own name rather than
                // one name with a status field.
                oneGameEgretDispatch.sendMsgToJS(activity, "order_status_unpaid", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "order_status_success", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_REFUND) {
                oneGameEgretDispatch.sendMsgToJS(activity, "order_status_refund", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED) {
                oneGameEgretDispatch.sendMsgToJS(activity, "order_status_failed", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_BIND_PHONE_SUCCESS) {
                // Phone-binding results get here through submitBindAccountResult from the unified
                // listener, not through dispatchCallback.
                oneGameEgretDispatch.sendMsgToJS(activity, "bind_phone_success", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED) {
                oneGameEgretDispatch.sendMsgToJS(activity, "bind_phone_failed", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_WECHAT_BIND_SUCCESS) {
                oneGameEgretDispatch.sendMsgToJS(activity, "bind_wx_success", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED) {
                oneGameEgretDispatch.sendMsgToJS(activity, "bind_wx_failed", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_NO_INSTALL_WECHAT) {
                oneGameEgretDispatch.sendMsgToJS(activity, "not_install_wx", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_GET_OAID_FLAG) {
                oneGameEgretDispatch.sendMsgToJS(activity, "get_oaid", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED) {
                oneGameEgretDispatch.sendMsgToJS(activity, "verify_failed", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE) {
                oneGameEgretDispatch.sendMsgToJS(activity, "recharge_complete", arg);
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR) {
                oneGameEgretDispatch.sendMsgToJS(activity, "api_request_error", arg);
            }
        } catch (Exception e) {
            // Exceptions from the bridge are printed and swallowed, so nothing thrown while
            // sending propagates back into the SDK callback that called this method.
            e.printStackTrace();
        }


    }

    /**
     * Call once with the Application before any other SDK action. The order is: build parameters,
     * add the anti-addiction listener, start the SDK with the unified listener, then optionally
     * start the core driver.
     */
    public void initSDK(final Application application) {
        // Debug and SDK logging are both turned off; the channel ID and the app QID get the same
        // value, and the app type comes from SDKConfig.
        InitParameter parameter = new InitParameter.Builder()
                .setKeGameId("YOUR_GAME_ID")
                .setChannelId("kxhhl")
                .setDebug(false)
                .setLog(false)
                .setWxAppId("YOUR_WX_APP_ID")
                .setApiSecret("YOUR_API_SECRET")
                .setAppTypeId(SDKConfig.appTypeId)
                .setAppQid("kxhhl").build();

        //添加防沉迷监听
        NumberOneGameSDK.defaultSDK().addAntiAddictionListener(antiAddictionListener = new NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, AntiAddictionMsg data) {
                // Only the confirmed-exit event has an effect: on API 21 or higher the
                // application's shutAll runs, and on older devices the exit is only logged. The
                // verification branches below are empty.
                if (NOGEnumerate.NOG_SDK_EXIT_GAME_SURE == eventType) {
                    Log.d(logTag, "防沉迷系统下，用户点击退出游戏");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.d(logTag, "android版本号21级以上，走 shutAll");
                        ((MainApplication) MainApplication.getApplication()).shutAll();
                    }
                } else if (NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS == eventType) {

                } else if (NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE == eventType) {

                } else if (NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING == eventType) {

                } else if (NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS == eventType) {

                }
            }

            @Override
            public void listener(NOGEnumerate eventType, String eventMsg, AntiAddictionMsg data) {
                // Overtime, normal, minor and unauthorized states are received but not acted on,
                // and none of them is forwarded to JS.
                if (NOGEnumerate.NOG_SDK_ANTI_ADDICTION_OVERTIME == eventType) {

                } else if (NOGEnumerate.NOG_SDK_ANTI_ADDICTION_NORMAL == eventType) {

                } else if (NOGEnumerate.NOG_SDK_ANTI_ADDICTION_MINORS == eventType) {

                } else if (NOGEnumerate.NOG_SDK_ANTI_ADDICTION_UNAUTHORIZED == eventType) {

                }

            }
        });

        // Only the two phone-binding events are handled here. On success the phone number is read
        // from the data map under "sdkPhone" and logged, and both outcomes are forwarded against
        // MainActivity.instance.
        NumberOneGameSDK.defaultSDK().initSDK(application, parameter, new NOGUnifiedListener() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, Map<String, Object> data) {

                if (eventType == NOGEnumerate.NOG_SDK_BIND_PHONE_SUCCESS) {
                    String phone = (String) data.get("sdkPhone");
                    Log.d(getLogTag(), "绑定手机成功,手机号："+phone);
                    OneGameSDKHelper.getInstance().submitBindAccountResult(MainActivity.instance, eventType,eventMsg,data);
                }else if(eventType == NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED) {
                    Log.d(getLogTag(), "绑定手机失败：");
                    OneGameSDKHelper.getInstance().submitBindAccountResult(MainActivity.instance, eventType,eventMsg,data);
                }
            }
        });


        //初始化sdk内部驱动
        if (Util.getBoolForKey(application, "first_install", false)) {
            // Runs only when the stored "first_install" flag is true; when the key is absent the
            // default false applies and the core driver is not started here.
            NumberOneGameSDK.defaultSDK().initCoreSDK();
        }
    }

    /**
     * Resets isBindWX, then opens login offering account and WeChat. On a non-null result the
     * UserInfo is wrapped in a LoginUserInfo with its avatar URL and nickname copied out, and the
     * game ID is stored as text (userGameId 12345 gives ACCID "12345"). A null result is still
     * forwarded with its event type, so JS receives failures too.
     */
    public void login(AppCompatActivity activity) {
        OneGameSDKHelper.isBindWX = false;
        //正常登录, 可传入登录渠道
        LoginParameter loginParameter = LoginParameter.addLoginType(LoginType.ACCOUNT, LoginType.WECHAT);
        NumberOneGameSDK.defaultSDK().login(activity, loginParameter, new NOGCallbackListener<UserInfo>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, UserInfo userInfo) {
                if (null != userInfo) {
                    LoginUserInfo loginUserInfo = new LoginUserInfo();
                    loginUserInfo.userInfo = userInfo;
                    loginUserInfo.avatarUrl = userInfo.avatarUrl;//用户头像url
                    loginUserInfo.nickName = userInfo.nickname;//用户昵称
                    SDKConfig.ACCID = String.valueOf(userInfo.userGameId);
                    dispatchCallback(OneGameSDKHelper.this, activity, eventType, loginUserInfo);
                } else {
                    dispatchCallback(OneGameSDKHelper.this, activity, eventType, userInfo);
                }
            }
        });
    }

    /**
     * No callback is passed; the bind-phone results that reach JS are the ones the unified
     * listener registered in initSDK forwards.
     */
    public void bindPhone(AppCompatActivity activity) {
        NumberOneGameSDK.defaultSDK().bindPhone(activity);
    }

    /**
     * Sets isBindWX to true and then passes its negation, false, to unionRequest.
     */
    public void weChatBind(AppCompatActivity activity, String param) {
        OneGameSDKHelper.isBindWX = true;
        NumberOneGameSDK.defaultSDK().unionRequest(!isBindWX, new NOGCallbackListener<String>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, String param) {
                // Only the not-installed event is forwarded, as "not_install_wx"; every other
                // event from this request is ignored here.
                if (eventType == NOGEnumerate.NOG_SDK_NO_INSTALL_WECHAT) {
                    dispatchCallback(OneGameSDKHelper.this, activity, eventType, param);
                }
            }
        });
    }

    public void recharge(AppCompatActivity activity, String param) {
        // param must be JSON that JsonUtil can map onto RechargeInfo; the parsed object goes to
        // the SDK unchanged.
        RechargeInfo rechargeInfo = JsonUtil.fromJson(param, RechargeInfo.class);

        NumberOneGameSDK.defaultSDK().recharge(activity, rechargeInfo, new NOGCallbackListener<ProductInfo>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, ProductInfo productInfo) {
                // Each recharge event, with its ProductInfo, is forwarded directly; sendEnumToJS
                // decides which of them produce a message.
                dispatchCallback(OneGameSDKHelper.this, activity, eventType, productInfo);
            }
        });
    }

    /**
     * 指定支付渠道
     */
    public void recharge(AppCompatActivity activity, String param, PayType payType) {
        // Same flow as the overload above, except the caller fixes the payment channel through
        // payType instead of leaving the choice to the SDK.
        RechargeInfo rechargeInfo = JsonUtil.fromJson(param, RechargeInfo.class);
        NumberOneGameSDK.defaultSDK().recharge(activity, rechargeInfo, payType, new NOGCallbackListener<ProductInfo>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, ProductInfo productInfo) {
                dispatchCallback(OneGameSDKHelper.this, activity, eventType, productInfo);
            }
        });
    }

    /**
     * 获取充值配置
     */
    public void rechargeConfig(AppCompatActivity activity) {
        // The pay config result goes to JS as "recharge_config_result" when the event is
        // NOG_SDK_RECHARGE_INFO_CONFIG, its errors (NOG_SDK_RECHARGE_INFO_PROMPT) as
        // "recharge_message".
        NumberOneGameSDK.defaultSDK().getPayConfig(new NOGCallbackListener<PayConfigInfo>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, PayConfigInfo payConfigInfo) {
                // Forwards every config event, and sendEnumToJS picks the message name from the
                // event type.
                dispatchCallback(OneGameSDKHelper.this, activity, eventType, payConfigInfo);
            }
        });
    }

    /**
     * 查询实名认证信息
     */
    public void verification(AppCompatActivity activity) {
        NumberOneGameSDK.defaultSDK().verification(activity, new NOGCallbackListener<AntiAddictionMsg>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, AntiAddictionMsg content) {
                // The result is forwarded before the branches below are checked, and those
                // branches are empty, so every outcome reaches JS unchanged.
                dispatchCallback(OneGameSDKHelper.this, activity, eventType, content);
                if (NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS == eventType) {

                } else if (NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE == eventType) {

                } else if (NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS == eventType) {
                }
            }
        });
    }

    /**
     * 跳转实名认证页面
     */
    public void goVerification(AppCompatActivity activity) {
        // Same forwarding as verification, but the forwarding call comes after the empty status
        // branches.
        NumberOneGameSDK.defaultSDK().goVerification(activity, new NOGCallbackListener<AntiAddictionMsg>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, AntiAddictionMsg content) {
                if (NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS == eventType) {

                } else if (NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE == eventType) {

                } else if (NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS == eventType) {

                }
                dispatchCallback(OneGameSDKHelper.this, activity, eventType, content);

            }
        });
    }

    /**
     * 查询OAID
     */
    public void getOaid(AppCompatActivity activity) {
        NumberOneGameSDK.defaultSDK().getOaid(new NOGCallbackListener<String>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, String oaid) {
                // The OAID is forwarded as a plain String; sendEnumToJS maps NOG_SDK_GET_OAID_FLAG
                // to "get_oaid".
                dispatchCallback(OneGameSDKHelper.this, activity, eventType, oaid);
            }
        });
    }


    /**
     * 查询支付订单状态
     */
    public void orderStatus(AppCompatActivity activity, String orderId) {
        // Passes true as the second argument together with the order ID; the callback forwards the
        // OrderInfo, which sendEnumToJS maps to one of the four "order_status_*" names.
        NumberOneGameSDK.defaultSDK().checkOrderStatus(orderId, true, new NOGCallbackListener<OrderInfo>() {
            @Override
            public void callback(NOGEnumerate eventType, String eventMsg, OrderInfo orderInfo) {
                dispatchCallback(OneGameSDKHelper.this, activity, eventType, orderInfo);
            }
        });
    }

    /**
     * Static accessor for logTag, used by the unified listener in initSDK.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Takes the helper explicitly so anonymous callbacks can pass OneGameSDKHelper.this; it only
     * delegates to sendEnumToJS.
     */
    public static void dispatchCallback(OneGameSDKHelper oneGameSDKHelper, AppCompatActivity activity, NOGEnumerate eventType, Object content) {
        oneGameSDKHelper.sendEnumToJS(activity, eventType, content);
    }

    public void submitBindAccountResult(AppCompatActivity activity, NOGEnumerate eventType, String eventMsg, Object data) {
         // eventMsg is not forwarded; JS gets only the event name and the data map.
         sendEnumToJS(activity, eventType, data);
    }
    public void submitBindWechatResult(AppCompatActivity activity, NOGEnumerate eventType, BindAccountResult data) {
        // Sends the BindAccountResult as the payload under whatever name sendEnumToJS assigns to
        // eventType.
        sendEnumToJS(activity, eventType, data);
    }

    /**
     * Shows a two-button confirm dialog. Only the confirm button runs sureAction, and a null
     * action is skipped. Cancel only closes the dialog.
     */
    public void commonDialog(AppCompatActivity activity, String tip, String title, final Runnable sureAction) {
        // Builds the dialog on the shared PromptDialog instance with confirm and cancel labels and
        // double-button type, then shows it on the activity's support fragment manager with an
        // empty tag.
        PromptDialog.getInstance()
                .setBtnText("确定", "取消")
                .setContent(tip).setDialogType(PromptDialog.PromptDialogType.DOUBLE)
                .setTitle(title)
                .setPromptCallback(new PromptCallback() {
                    @Override
                    public void sure() {
                        if (sureAction != null) {
                            sureAction.run();
                        }
                    }

                    @Override
                    public void cancel() {
                        // No caller-supplied action runs on cancel.
                    }
                })
                .show(activity.getSupportFragmentManager(), "");

    }

}
