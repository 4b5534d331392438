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

public class ActivityCallback implements LifecycleDispatcher.LifecycleListener {
    public final AutoLoginManager manager;

    public ActivityCallback(AutoLoginManager manager) {
        this.manager = manager;
    }

    /**
     * A non-null bundle means the auth page is being rebuilt from saved state, and such an
     * instance is finished at once. If finish throws, the matching handler reports code 1002.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        //授权页由系统恢复重建时直接关闭
        if (activity instanceof LoginAuthActivity) {
            nog_sdk_else mobile = manager.mobile;
            if (mobile != null) {
                if (activity != null && bundle != null) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        mobile.dralavan("1002", "拉起授权页失败");
                    }
                }
            }
        } else if (activity instanceof AuthActivity
                || activity instanceof MiniAuthActivity) {
            nog_sdk_void telecom = manager.telecom;
            if (telecom != null) {
                if (activity != null && bundle != null) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        AvoidPwdLoginListener listener = telecom.nog_sdk_if;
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
            nog_sdk_else mobile = manager.mobile;
            if (mobile != null) {
                if (activity != null) {
                    try {
                        if (((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                                .getChildAt(0) instanceof AutoLoginView) {
                            return;
                        }
                        for (View view : Utils.getViews(mobile.nog_sdk_else_2 = (ViewGroup) ((ViewGroup) activity.getWindow()
                                .getDecorView().findViewById(android.R.id.content)).getChildAt(0))) {
                            // Only the first CheckBox found is kept.
                            if (view instanceof CheckBox) {
                                mobile.nog_sdk_long = (CheckBox) view;
                                break;
                            }
                        }
                        // Either id lookup can return null; the phone text is read only when its
                        // view exists, otherwise it stays null.
                        mobile.nog_sdk_goto_2 = (RelativeLayout) mobile.nog_sdk_else_2.findViewById(17476);
                        TextView phoneView = (TextView) mobile.nog_sdk_else_2.findViewById(30583);
                        mobile.nog_sdk_this = phoneView;
                        if (phoneView != null) {
                            mobile.nog_sdk_void = phoneView.getText().toString().trim();
                        }
                        mobile.nog_sdk_else_2.setVisibility(View.GONE);
                        activity.setContentView(mobile.nog_sdk_break = new AutoLoginView(activity, mobile,
                                mobile.nog_sdk_void, TOperatorType.TYPE_MOBILE));
                    } catch (Exception e) {
                        mobile.dralavan("1002", "拉起授权页失败");
                    }
                }
            }
        } else if (activity instanceof AuthActivity
                || activity instanceof MiniAuthActivity) {
            nog_sdk_void telecom = manager.telecom;
            if (telecom != null) {
                if (activity != null) {
                    try {
                        if (((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                                .getChildAt(0) instanceof AutoLoginView) {
                            return;
                        }
                        for (View view : Utils.getViews(telecom.nog_sdk_case = (ViewGroup) ((ViewGroup) activity.getWindow()
                                .getDecorView().findViewById(android.R.id.content)).getChildAt(0))) {
                            // Ids are looked up by resource name at run time. A name with no
                            // matching view leaves that field unset, and the phone text is then
                            // read only if its view was found.
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_login_btn")) {
                                telecom.nog_sdk_char = (LinearLayout) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_auth_privacy_checkbox")) {
                                telecom.nog_sdk_else = (CheckBox) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_nav_goback")) {
                                telecom.nog_sdk_goto_2 = (ImageView) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_other_login_way")) {
                                telecom.nog_sdk_long = (TextView) view;
                            }
                            if (view.getId() == Utils.getIdRes(activity, "ct_account_desensphone")) {
                                telecom.nog_sdk_this = (TextView) view;
                            }
                        }
                        if (telecom.nog_sdk_this != null) {
                            telecom.nog_sdk_void = telecom.nog_sdk_this.getText().toString().trim();
                        }
                        // The references kept on the handler stay there until onActivityDestroyed
                        // clears them.
                        telecom.nog_sdk_case.setVisibility(View.GONE);
                        activity.setContentView(telecom.nog_sdk_break = new AutoLoginView(activity, telecom,
                                telecom.nog_sdk_void, TOperatorType.TYPE_TELECOM));
                    } catch (Exception e) {
                        AvoidPwdLoginListener listener = telecom.nog_sdk_if;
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
        // Loading is cleared for any carrier auth page, including the unicom one. Only mobile and
        // telecom hold view references, and clearing them keeps the destroyed activity's views
        // from being held.
        if (activity instanceof LoginAuthActivity
                ||activity instanceof UnicomLoginAuthActivity
                ||activity instanceof AuthActivity
                ||activity instanceof MiniAuthActivity) {
            AutoLoginManager.setLoading(manager, false);
        }
        if (activity instanceof LoginAuthActivity) {
            nog_sdk_else mobile = manager.mobile;
            if (mobile != null) {
                mobile.nog_sdk_case = false;
                mobile.nog_sdk_else_2 = null;
                mobile.nog_sdk_goto_2 = null;
                mobile.nog_sdk_long = null;
                mobile.nog_sdk_this = null;
                mobile.nog_sdk_void = null;
                mobile.nog_sdk_break = null;
            }
        } else if (activity instanceof AuthActivity
                || activity instanceof MiniAuthActivity) {
            nog_sdk_void telecom = manager.telecom;
            if (telecom != null) {
                telecom.nog_sdk_case = null;
                telecom.nog_sdk_char = null;
                telecom.nog_sdk_else = null;
                telecom.nog_sdk_goto_2 = null;
                telecom.nog_sdk_long = null;
                telecom.nog_sdk_this = null;
                telecom.nog_sdk_void = null;
                telecom.nog_sdk_break = null;
            }
        }
    }
}
