package com.syrador.flowertown;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.util.NORREDORManage;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * The ways in by touch from the first screen on a phone of 360 x 740 dp: at each step every control on the top window
 * has a size and lies on the screen, and a touch at the middle of the next control reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = {"stub.game", "stub.gamesdk", "stub.anti"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    // Set first in the test, because await and checkControls turn id names into numbers and back
    // through its resources.
    Application app;
    // The activity that Play.window starts from. It must be swapped to the main activity once that
    // is built, or every lookup would keep searching the launch screen's windows.
    Activity top;

    @Test
    public void everyControlOnTheWayIsOnScreenAndTakesItsTouch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The SDK's session and login dialog outlive one test in the process, so both are cleared
        // and the walk starts signed out with a freshly built dialog.
        NORREDORManage.getInstance().removeUserData();
        ((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).loginDialog = null;
        // Game callbacks are dropped, since this walk checks only screens.
        EgretNativeAndroid.game = (name, value) -> { };
        try (AutoCloseable servers = Play.servers(app)) {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            top = launch;
            touch("iv_age");
            touch("age_tip_close");
            // The main activity is built from the intent the launch activity started and becomes
            // top.
            top = Robolectric.buildActivity(MainActivity.class, AppStartTest.started(launch, 500)).setup().get();
            // Login is asked for as the game's script asks; the touches that follow depend on the
            // dialogs this opens, starting with privacy_yes.
            MainActivity.instance.egretEngine.callFromGame("TTOneGameLogin", "");
            touch("privacy_yes");
            touch("ls_sdk_more_login");
            touch("ls_sdk_account_login");
            touch("ls_sdk_btn_back");
            touch("ls_sdk_register_user_protocol");
            touch("ls_sdk_agreement_center_right");
            touch("ls_sdk_visitor_login");
            touch("ls_sdk_btn_verify");
            ((TextView) await("ls_sdk_verified_username")).setText("张三");
            ((TextView) await("ls_sdk_verified_card_id")).setText("110101199003074477");
            touch("ls_sdk_verify");
            // The success view is only waited for, not touched.
            await("grl_verified_success");
            // A recharge of orderFee 600 is started as the game starts it; the touches after it
            // walk the recharge screens and their exit.
            MainActivity.instance.egretEngine.callFromGame("TTall_recharge", "{\"orderFee\":600,\"subject\":\"gems\"}");
            touch("ls_sdk_recharge_updata_pay");
            touch("ls_sdk_recharge_center_qr_code_click");
            touch("ls_sdk_gtv_recharge_button");
            touch("iv_close");
            touch("ls_sdk_btn_close");
            touch("tv_ls_exit_recharge_exit");
        }
    }

    /** The view on the top window with the id, once it shows (within 5 s). */
    View await(String id) throws InterruptedException {
        // 500 tries 10 ms apart make the 5 s limit. Each try idles the main looper first, so
        // posted work such as showing a dialog runs before the search.
        for (int i = 0; i < 500; i++, Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            View shown = Play.find(Play.window(top), id, app);
            if (shown != null) {
                return shown;
            }
        }
        throw new AssertionError(id + " not shown");
    }

    /** Checks the top window's controls, then touches the middle of the view with the id as a finger does. */
    void touch(String id) throws InterruptedException {
        View view = await(id);
        View root = view.getRootView();
        // Screen size in pixels, which follows from the 360 x 740 dp qualifier on the class.
        Rect screen = new Rect(0, 0, app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels);
        assertTrue("window " + root.getWidth() + "x" + root.getHeight() + " is larger than the screen",
                root.getWidth() <= screen.width() && root.getHeight() <= screen.height());
        // The whole window is checked before every touch, not only the view about to be touched.
        checkControls(root, new Rect(0, 0, root.getWidth(), root.getHeight()), false);
        Rect at = onWindow(view);
        // If another clickable view lies over the middle, takerAt returns that view instead, and
        // the touch would go to it.
        assertSame(id + " does not take a touch at its middle", view, takerAt(root, at.centerX(), at.centerY()));
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now, and the up comes 50 ms later, so the view sees one
        // tap; the coordinates are window coordinates because the events go to the root.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        // Lets the click's posted work run before the next await looks for its result.
        ShadowLooper.idleMainLooper();
    }

    /** Every control shown (a view that takes clicks, or text) has a size and lies inside its window, or scrolls. */
    void checkControls(View v, Rect window, boolean scrolls) {
        // A hidden view makes isShown false for its whole subtree, so the subtree is skipped.
        if (!v.isShown()) {
            return;
        }
        boolean control = v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0;
        // Only ids in the app's own resource range (0x7f...) are checked, which also keeps
        // getResourceEntryName from failing on ids it cannot name.
        if (control && v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            String name = app.getResources().getResourceEntryName(v.getId());
            Rect at = onWindow(v);
            assertTrue(name + " is 0 px: " + at.toShortString(), at.width() > 0 && at.height() > 0);
            // Inside a ScrollView a control may lie off the window because it can be scrolled in;
            // the flag is handed down to every descendant.
            assertTrue(name + " is off its window " + window.toShortString() + ": " + at.toShortString(), scrolls || window.contains(at));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            checkControls(((ViewGroup) v).getChildAt(i), window, scrolls || v instanceof ScrollView);
        }
    }

    /** The view that a touch at x, y of its window goes to: the topmost clickable view under it. */
    static View takerAt(View v, int x, int y) {
        // Once the point is outside this view, none of its children are tried either.
        if (!v.isShown() || !onWindow(v).contains(x, y)) {
            return null;
        }
        // Children are tried from last to first because later children are drawn over earlier
        // ones; for a plain view i starts at -1, so the loop is skipped.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = takerAt(((ViewGroup) v).getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        // A non-clickable view hands null back, and its parent then tries the next child down.
        return v.isClickable() ? v : null;
    }

    // For example, a 100 x 40 view whose top-left lies at (20, 300) in its window gives (20, 300,
    // 120, 340), with its middle at (70, 320).
    static Rect onWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
