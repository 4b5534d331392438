/*
 * Gives each SDK dialog a shared setup. onCreate adjusts the display density by orientation.
 * onCreateView then styles the dialog window (transparent, animated, and full screen into the
 * display cutout on Android 9+), inflates the subclass layout from getLayoutId, wires the optional
 * toolbar and only then calls initView, so subclasses can use the toolbar helpers inside initView.
 * The dialog is made non-cancelable, and a key listener intercepts back and menu presses, calling
 * the abstract listenerBackKey only on a quick double press. Subclasses report results through
 * callbackListener, which is set with addLsCallbackListener, and showDialog adds the fragment
 * through a transaction that tolerates state loss.
 */
package norredor.core.internal.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.view.GradientRelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Toolbar views are assigned only when the layout contains rl_rootBar; otherwise they stay
     * null, and the toolbar helpers at the end of the class then do nothing.
     */
    public ImageView mBarLeft;
    public TextView mBarTitle;
    public ImageView mBarRight;
    /**
     * Result listener for the host, set through addLsCallbackListener and read by subclasses,
     * which check it for null before calling it.
     */
    public NOGValueCallbackListener callbackListener;
    /**
     * Each instance adds itself in onCreateView and removes itself in onDestroy.
     */
    public ArrayList<BaseDialogFragment> mData = new ArrayList<>();
    //初始化 toolbar
    private void initToolbar(View view) {
        GradientRelativeLayout rlHeaderBar = view.findViewById(R.id.rl_rootBar);
        // When rl_rootBar is present, both icons must also be in the layout, because their click
        // listeners are set without a null check.
        if(rlHeaderBar != null){
            mBarLeft = view.findViewById(R.id.ls_sdk_bar_left);
            mBarTitle = view.findViewById(R.id.ls_sdk_bar_title);
            mBarRight = view.findViewById(R.id.ls_sdk_bar_right);
            // Clicks go through private forwarders to the overridable toolbarLeftClick and
            // toolbarRightClick, which do nothing unless a subclass overrides them.
            mBarLeft.setOnClickListener(v -> onToolbarLeft(v));
            mBarRight.setOnClickListener(v -> onToolbarRight(v));
        }
    }

    private void onToolbarLeft(View v) {
        toolbarLeftClick(v);
    }


    private void onToolbarRight(View v) {
        toolbarRightClick(v);
    }

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void listenerBackKey();

    public void toolbarLeftClick(View v) {
    }

    public void toolbarRightClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Only landscape and portrait call setCustomDensity, both with 360 and a flag telling which
       // one; an undefined orientation leaves the density as it is.
       int nCurrentOrientation = getResources().getConfiguration().orientation;
        if (nCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            NOGUtils.setCustomDensity(getActivity(),true,360);
        } else if (nCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            NOGUtils.setCustomDensity(getActivity(),false,360);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the window is null-checked; the dialog itself already exists here because
        // DialogFragment builds it before asking for the view.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.dialog_animation;
            // On Android 9 and later the layout extends into the short-edge display cutout and is
            // laid out as full screen while keeping stable insets.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                //延伸显示区域到刘海
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);

                //设置全屏
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
            }
            // params is written back after the cutout change so the animation style applies, and
            // the transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so back presses and outside touches don't dismiss the dialog; back
        // handling is left to the key listener below.
        setCancelable(false);
        View view = inflater.inflate(getLayoutId(), container);
        // The toolbar is wired before initView so a subclass can already call toolbarLeftShow or
        // toolbarTitle there.
        initToolbar(view);
        initView(view, savedInstanceState);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Time of the press that opened the current double-press window; it is kept per dialog
            // and starts at 0, so the first press only records itself.
            long lastBackPressTime = 0;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                    // Anything other than ACTION_DOWN is consumed without effect, so each physical
                    // press counts once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    long nowTime = System.currentTimeMillis();
                    //两次按键间隔不超过500毫秒才生效
                    if (nowTime - lastBackPressTime > 500) {
                        lastBackPressTime = nowTime;
                    } else {
                        listenerBackKey();
                    }
                    //忽略事件
                    return true;
                }
                // Other keys go on to the dialog's normal handling.
                return false;
            }
        });
        mData.add(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mData.remove(this);
    }
    //自定义回调
    public void addLsCallbackListener(NOGValueCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void showDialog(FragmentManager manager, String fragmentName) {
        try {
            // An already added fragment is left alone, so a second call on the same instance does
            // nothing.
            if (isAdded()) {
                return;
            }
            // Sets, by reflection, the private DialogFragment flags that its own show() sets; if
            // either field can't be found, the exception is printed and the fragment is not added.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, fragmentName);
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, but the add is then not restored with that state.
            transaction.commitAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 获取toolbar左上角是否显示了
     */
    public boolean toolbarLeftIsShow() {
        if (mBarLeft == null) return false;
        return mBarLeft.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置toolbar左上角是否显示
     */
    public void toolbarLeftShow(int show) {
        // show takes a View visibility constant such as View.VISIBLE or View.GONE.
        if (mBarLeft != null) mBarLeft.setVisibility(show);
    }

    /**
     * 设置toolbar右上角是否显示
     */
    public void toolbarRightShow(int show) {
        if (mBarRight != null) mBarRight.setVisibility(show);
    }

    /**
     * 设置toolbar标题文字
     */
    public void toolbarTitle(String title) {
        // A null or empty title keeps the text the layout already has.
        if (mBarTitle != null && !TextUtils.isEmpty(title)) mBarTitle.setText(title);
    }

}
