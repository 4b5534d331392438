/*
 * Watches activity lifecycle events for the carrier authorization activities. For each one it
 * swaps the carrier's own page for an AutoLoginView and keeps references to the carrier's widgets
 * on the matching handler. On creation, a page rebuilt from saved state is closed at once. On
 * resume, the carrier layout is captured, hidden and replaced; on destroy, the loading flag is
 * cleared and each captured reference is dropped. Handlers come from the shared AutoLoginManager,
 * so nothing happens for an operator until ConfigCallback has created its handler.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.ui.AuthActivity;
import cn.com.chinatelecom.account.sdk.ui.MiniAuthActivity;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.business.ui.AutoLoginView;
import com.eldafen.nog_sdk.autologin.business.ui.UnicomLoginAuthActivity;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.util.Utils;

import internal.core.support.LifecycleDispatcher;

/**
 * Holds no state of its own beyond the manager, whose handler fields it reads and writes.
 */
public class ActivityCallback implements LifecycleDispatcher.LifecycleListener {
    public final AutoLoginManager manager;

    public ActivityCallback(AutoLoginManager manager) {
        this.manager = manager;
    }

    /**
     * A non-null bundle means the system is recreating the page from saved state rather than the
     * login flow launching it, so only that case is finished; a fresh launch arrives with a null
     * bundle and is left to onActivityResumed. A failing finish is reported with code 1002 through
     * the mobile handler's own error path.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        //授权页由系统恢复重建时直接关闭
        if (activity instanceof LoginAuthActivity) {
            MobileLoginHandler mobile = manager.mobile;
            if (mobile != null) {
                if (activity != null && bundle != null) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        mobile.reportLoginError("1002", "拉起授权页失败");
                    }
                }
            }
        } else if (activity instanceof AuthActivity
                || activity instanceof MiniAuthActivity) {
            // Telecom has no reportLoginError, so its failure goes to loginListener instead, which
            // ConfigCallback sets to the manager's tokenListener, so the code still passes through
            // onLoginFailed.
            TelecomLoginHandler telecom = manager.telecom;
            if (telecom != null) {
                if (activity != null && bundle != null) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        AvoidPwdLoginListener listener = telecom.loginListener;
                        if (listener != null) {
                            listener.onGetLoginTokenFailed(TOperatorType.TYPE_TELECOM, "1002", "拉起授权页失败");
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the first child of the content view as the carrier's root layout and keeps the needed
     * views on the handler. It then hides that root and sets an AutoLoginView showing the masked
     * phone text in its place. A page already showing its AutoLoginView, resumed again, is left
     * as it is. Any exception is reported as 1002.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        //隐藏运营商授权页布局，替换为自定义登录页
        if (activity instanceof LoginAuthActivity) {
            MobileLoginHandler mobile = manager.mobile;
            if (mobile != null) {
                if (activity != null) {
                    try {
                        // After the replacement below, the first child of the content frame is the
                        // AutoLoginView, so a second resume of the same page returns here instead
                        // of wrapping the custom view again.
                        if (((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                                .getChildAt(0) instanceof AutoLoginView) {
                            return;
                        }
                        // The carrier root is stored on the handler before the scan; the first
                        // CheckBox met in Utils.getViews order becomes the privacy box and later
                        // ones are ignored.
                        for (View view : Utils.getViews(mobile.authRootView = (ViewGroup) ((ViewGroup) activity.getWindow()
                                .getDecorView().findViewById(android.R.id.content)).getChildAt(0))) {
                            if (view instanceof CheckBox) {
                                mobile.privacyCheckBox = (CheckBox) view;
                                break;
                            }
                        }
                        // The button and phone text are found by fixed numeric ids; a view of
                        // another type throws ClassCastException and lands in the 1002 path below.
                        mobile.loginButton = (RelativeLayout) mobile.authRootView.findViewById(17476);
                        TextView phoneView = (TextView) mobile.authRootView.findViewById(30583);
                        mobile.phoneView = phoneView;
                        // If no phone view is found, maskedPhone keeps whatever it held, null
                        // after a destroy, and that value is what AutoLoginView receives.
                        if (phoneView != null) {
                            mobile.maskedPhone = phoneView.getText().toString().trim();
                        }
                        // The carrier root is hidden and then swapped out by setContentView, while
                        // the handler keeps its references to the carrier's widgets.
                        mobile.authRootView.setVisibility(View.GONE);
                        activity.setContentView(mobile.autoLoginView = new AutoLoginView(activity, mobile,
                                mobile.maskedPhone, TOperatorType.TYPE_MOBILE));
                    } catch (Exception e) {
                        mobile.reportLoginError("1002", "拉起授权页失败");
                    }
                }
            }
        } else if (activity instanceof AuthActivity
                || activity instanceof MiniAuthActivity) {
            TelecomLoginHandler telecom = manager.telecom;
            if (telecom != null) {
                if (activity != null) {
                    try {
                        if (((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                                .getChildAt(0) instanceof AutoLoginView) {
                            return;
                        }
                        // Unlike the mobile branch, every view is matched against five resource
                        // names resolved through Utils.getIdRes, so a later view with the same id
                        // overwrites an earlier match, and a name with no matching view leaves
                        // that field as it was.
                        for (View view : Utils.getViews(telecom.authRootView = (ViewGroup) ((ViewGroup) activity.getWindow()
                                .getDecorView().findViewById(android.R.id.content)).getChildAt(0))) {
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_login_btn")) {
                                telecom.loginButton = (LinearLayout) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_auth_privacy_checkbox")) {
                                telecom.privacyCheckBox = (CheckBox) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_nav_goback")) {
                                telecom.backButton = (ImageView) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_other_login_way")) {
                                telecom.otherLoginView = (TextView) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_desensphone")) {
                                telecom.phoneView = (TextView) view;
                            }
                        }
                        // Read after the scan, so the masked number comes from the last matched
                        // phone view.
                        if (telecom.phoneView != null) {
                            telecom.maskedPhone = telecom.phoneView.getText().toString().trim();
                        }
                        telecom.authRootView.setVisibility(View.GONE);
                        activity.setContentView(telecom.autoLoginView = new AutoLoginView(activity, telecom,
                                telecom.maskedPhone, TOperatorType.TYPE_TELECOM));
                    } catch (Exception e) {
                        AvoidPwdLoginListener listener = telecom.loginListener;
                        if (listener != null) {
                            listener.onGetLoginTokenFailed(TOperatorType.TYPE_TELECOM, "1002", "拉起授权页失败");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Loading is cleared for all four authorization activity types, including the unicom page
        // that the other two callbacks do not handle.
        if (activity instanceof LoginAuthActivity
                ||activity instanceof UnicomLoginAuthActivity
                ||activity instanceof AuthActivity
                ||activity instanceof MiniAuthActivity) {
            AutoLoginManager.setLoading(manager, false);
        }
        // Dropping the captured views stops the handler referring to the destroyed page; the next
        // resume captures fresh ones. Only the mobile handler has loginActivityActive cleared
        // here, a flag onLoginFailed reads through isLoginActivityActive to turn errors into 1003.
        if (activity instanceof LoginAuthActivity) {
            MobileLoginHandler mobile = manager.mobile;
            if (mobile != null) {
                mobile.loginActivityActive = false;
                mobile.authRootView = null;
                mobile.loginButton = null;
                mobile.privacyCheckBox = null;
                mobile.phoneView = null;
                mobile.maskedPhone = null;
                mobile.autoLoginView = null;
            }
        } else if (activity instanceof AuthActivity
                || activity instanceof MiniAuthActivity) {
            TelecomLoginHandler telecom = manager.telecom;
            if (telecom != null) {
                telecom.authRootView = null;
                telecom.loginButton = null;
                telecom.privacyCheckBox = null;
                telecom.backButton = null;
                telecom.otherLoginView = null;
                telecom.phoneView = null;
                telecom.maskedPhone = null;
                telecom.autoLoginView = null;
            }
        }
    }
}
