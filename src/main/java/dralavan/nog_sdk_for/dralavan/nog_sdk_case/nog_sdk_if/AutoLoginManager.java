/*
 * Holds the shared one-click login state: the app listener, expiry times, one handler per
 * operator, the refresh timer holder, and the initialized and loading flags. The handlers stay
 * null until ConfigCallback fills them, so getOperatorType and getHandler answer unknown or null
 * before then. Operator results pass through tokenListener, which forwards to the app listener and
 * cancels the timer, and failures first go through onLoginFailed, which clears loading and narrows
 * the error code.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import android.content.Context;
import android.text.TextUtils;

import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.util.NetworkUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 一键登录管理类
 */
public class AutoLoginManager {

    /**
     * Must be set before configuration succeeds, because ConfigCallback copies it into the
     * handlers and the carrier SDK init calls.
     */
    public Context context;
    //一键登录回调接口
    public AvoidPwdLoginListener listener;
    //过期时间
    public long mobileExpiredTime;
    public long unicomExpiredTime;
    /**
     * Set from the remote config in ConfigCallback.onSuccess; the telecom value can later be
     * overwritten by the validity the telecom pre-login reports.
     */
    public long telecomExpiredTime;
    //三大运营商
    public MobileLoginHandler mobile;
    public UnicomLoginHandler unicom;
    public TelecomLoginHandler telecom;
    //Timer holder
    public TimerHolder timerHolder;
    //初始化标记
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    //正在加载的状态
    public boolean loading = false;

    //回调
    public final AvoidPwdLoginListener tokenListener = new AvoidPwdLoginListener() {

        // Failure does not forward directly: onLoginFailed clears loading and remaps the code
        // before the app listener sees it, and the timer is cancelled after that.
        @Override
        public void onGetLoginTokenFailed(TOperatorType operator, String code, String msg) {
            onLoginFailed(operator, code, msg);
            cancelTimer();
        }

        @Override
        public void onGetLoginTokenSuccess(TOperatorType operator, String code, String msg) {
            loading = false;
            if (listener != null) {
                listener.onGetLoginTokenSuccess(operator, code, msg);
            }
            cancelTimer();
        }

        @Override
        public void onOtherWayLogin() {
            loading = false;
            if (listener != null) {
                listener.onOtherWayLogin();
            }
            cancelTimer();
        }

        @Override
        public void onViewClicked(int idRes) {
            loading = false;
            if (listener != null) {
                listener.onViewClicked(idRes);
            }
            cancelTimer();
        }
    };

    /**
     * Static setter used by ActivityCallback; it returns the value passed in, not the previous
     * one.
     */
    public static boolean setLoading(AutoLoginManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    /**
     * Returns TYPE_UNKNOWN until the mobile handler exists, since detection uses that handler's
     * AuthnHelper and context for every operator.
     */
    public TOperatorType getOperatorType() {
        if (mobile == null) {
            return TOperatorType.TYPE_UNKNOWN;
        }
        //获取运营商类型
        JSONObject object = mobile.authnHelper.getNetworkType(mobile.context);
        String operatorType = object.optString("operatorType");
        String networkType = object.optString("networkType");
        // The network-type result wins when either field is non-empty, and an operatorType outside
        // 1 to 3 then falls through to TYPE_UNKNOWN without trying the name lookup. Example:
        // operatorType "" with networkType "1" passes the network check, matches no operator and
        // yields TYPE_UNKNOWN.
        if (!TextUtils.isEmpty(operatorType) || !TextUtils.isEmpty(networkType)) {
            //以下网络类型无法使用一键登录
            if ("0".equals(networkType) || "2".equals(networkType)) {
                return TOperatorType.TYPE_UNKNOWN;
            }
            //1:移动，2:联通，3:电信
            if ("1".equals(operatorType)) {
                return TOperatorType.TYPE_MOBILE;
            }
            if ("2".equals(operatorType)) {
                return TOperatorType.TYPE_UNICOM;
            }
            if ("3".equals(operatorType)) {
                return TOperatorType.TYPE_TELECOM;
            }
        } else {
            //根据运营商名称判断
            String operatorName = NetworkUtils.getNetworkOperatorName(mobile.context);
            if (TextUtils.isEmpty(operatorName)) {
                return TOperatorType.TYPE_UNKNOWN;
            }

            if ("中国移动".equals(operatorName)) {
                return TOperatorType.TYPE_MOBILE;
            }
            if ("中国联通".equals(operatorName)) {
                return TOperatorType.TYPE_UNICOM;
            }
            if ("中国电信".equals(operatorName)) {
                return TOperatorType.TYPE_TELECOM;
            }
        }
        //其他
        return TOperatorType.TYPE_UNKNOWN;
    }

    /**
     * A null operator triggers detection, so getHandler(null) returns null before init or when the
     * operator is unknown.
     */
    public final OperatorLoginHandler getHandler(TOperatorType operator) {
        if (operator == null) {
            operator = getOperatorType();
        }
        //获取对应运营商句柄
        if (operator == TOperatorType.TYPE_MOBILE) {
            return mobile;
        } else if (operator == TOperatorType.TYPE_UNICOM) {
            return unicom;
        } else if (operator == TOperatorType.TYPE_TELECOM) {
            return telecom;
        }
        return null;
    }

    /**
     * Cancels and clears the timer but keeps timerHolder, so the holder's handler and times
     * remain.
     */
    public void cancelTimer() {
        if (timerHolder != null) {
            if (timerHolder.timer != null) {
                timerHolder.timer.cancel();
                timerHolder.timer = null;
            }
        }
    }

    public final void onLoginFailed(final TOperatorType operator, String code, final String message) {
        this.loading = false;
        OperatorLoginHandler handler = getHandler(operator);
        // Any code becomes 1003 when the operator's handler exists but reports its login page
        // inactive; with no handler the code is kept. Example: code 2005 with an active page ends
        // as 1002, and 1001 with an inactive page ends as 1003.
        if (handler != null && !handler.isLoginActivityActive()) {
            code = "1003";
        }
        //只保留 1001、1002、1003 三种错误码，其余归为 1002
        if (!("1001".equals(code) || "1002".equals(code) || "1003".equals(code))) {
            code = "1002";
        }
        if (listener != null) {
            listener.onGetLoginTokenFailed(operator, code, message);
        }
    }
}
