/*
 * Owns a floating ball and the menu popup that a tap on it opens. show builds the ball and the
 * menu view; the ball's tap callback toggles a PopupWindow beside the ball on the side it sits on,
 * and a HideTimer closes the popup after four seconds. dismissPopup is the one close path, shared
 * by the timer, the menu items, drag start and a second tap. It also cancels the timer and can
 * restart the ball's half-hide.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_goto;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.util.NOGUtils;

import norredor.core.internal.dialog.RechargeRecordDialog;
import sdkcore.ui.view.dialog.AccountInfoDialog;

/**
 * 悬浮窗管理
 */
public class FloatWindowManager {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static FloatWindowManager instance;

    // 悬浮窗容器高度（dp）
    private final static float CONTAINER_HEIGHT = 106.0F;
    
    // 悬浮球视图
    public FloatView floatView = null;
    
    public PopupWindow popupWindow;

    public CountDownTimer hideTimer;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * Each call inflates a new menu and creates a new FloatView, which attaches itself to the
     * window, so the context must be an Activity.
     */
    public void show(Context context) {
        final View floatMenuView = View.inflate(context, R.layout.nog_sdk_float_view, null);
        LinearLayout ll_menu = floatMenuView.findViewById(R.id.ll_menu);
        
        // CONTAINER_HEIGHT is turned into pixels here; FloatView uses it to limit how close the
        // ball may go to the top and bottom.
        floatView = new FloatView(context, NOGUtils.dp2px(context, CONTAINER_HEIGHT));
        floatView.setOnMoveListener(new FloatView.OnMoveListener() {
            @Override
            public void onMove(boolean atRight) {
                // A tap opens the popup when none is showing and closes it otherwise.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow = new PopupWindow(context);
                    popupWindow.setContentView(floatMenuView);
                    popupWindow.setClippingEnabled(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    int[] location = new int[2];
                    floatView.getLocationOnScreen(location);
                    if (atRight) {
                        ll_menu.setBackgroundResource(R.mipmap.nog_sdk_icon_float_right);
                        // The x offset is measured from the chosen screen edge, so the menu starts
                        // the ball's width plus 7 dp in from that side, level with the ball's top
                        // on screen.
                        popupWindow.showAtLocation(floatView, Gravity.RIGHT | Gravity.TOP, floatView.getWidth() + NOGUtils.dp2px(context, 7), location[1]);
                    } else {
                        ll_menu.setBackgroundResource(R.mipmap.nog_sdk_icon_float_bg);
                        popupWindow.showAtLocation(floatView, Gravity.LEFT | Gravity.TOP, floatView.getWidth() + NOGUtils.dp2px(context, 7), location[1]);
                    }
                    // A timer is made only if none exists; dismissPopup clears it, so each opening
                    // normally gets a fresh 4 s countdown with 1 s ticks.
                    if (hideTimer == null) {
                        hideTimer = new HideTimer(FloatWindowManager.this, 4000, 1000);
                    }
                    hideTimer.start();
                } else {
                    dismissPopup(FloatWindowManager.this, true);
                }
            }

            @Override
            public void onDragStart() {
                // A drag closes the menu without scheduling the half-hide; the snap after release
                // schedules it once the ball reaches an edge.
                dismissPopup(FloatWindowManager.this, false);
            }
        });
        
        floatMenuView.findViewById(R.id.ll_custom_account_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an AppCompatActivity the item does nothing and the
                // popup stays open.
                if (context instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) context;
                    new AccountInfoDialog().showDialog(
                        activity.getSupportFragmentManager(),
                        "AccountInfoDialog"
                    );
                    dismissPopup(FloatWindowManager.this, true);
                }
            }
        });
        floatMenuView.findViewById(R.id.ll_custom_recharge_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) context;
                    new RechargeRecordDialog().showDialog(
                        activity.getSupportFragmentManager(),
                        "RechargeRecordDialog"
                    );
                    dismissPopup(FloatWindowManager.this, true);
                }
            }
        });

    }

    /**
     * Does nothing when no popup is open, so the timer is cancelled only together with an open
     * popup; false skips the half-hide when the ball is about to move anyway.
     */
    public static void dismissPopup(FloatWindowManager manager, boolean scheduleHide) {
        if (manager.popupWindow != null) {
            manager.popupWindow.dismiss();
            manager.popupWindow = null;
            if (manager.floatView != null && scheduleHide) {
                manager.floatView.scheduleHide();
            }
            if (manager.hideTimer != null) {
                manager.hideTimer.cancel();
                manager.hideTimer = null;
            }
        }
    }
}
