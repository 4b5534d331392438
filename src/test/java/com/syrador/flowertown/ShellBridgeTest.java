package com.syrador.flowertown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.util.NORREDORManage;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.reyun.tracking.sdk.Tracking;
import com.syrador.flowertown.utils.Util;
import com.syrador.flowertown.wxapi.WXEntryActivity;
import com.syrador.flowertown.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xm.xmcommon.XMTestEnv;
import com.xm.xmlog.XMLogAgent;
import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.core.components.config.LinkUrlManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alravo.internal.impl.NumberOneGameSDKImpl;
import stub.ad.AdServerStub;
import stub.game.GameServer;
import stub.gamesdk.SdkServer;

/** Each JS handler and game-SDK key, called as the game calls it, and what the app sends back. */
// The app's SDKs keep process-wide state (tracker, sessions, ad SDK): this class has its own
// Robolectric sandbox (its own instrumented packages) so that no other test class shares it.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"stub.game", "stub.gamesdk"})
public class ShellBridgeTest {

    Application app;
    // Built in setUp straight from an intent, without going through the launch screen.
    MainActivity main;
    // The SDK's baseUrl points here from setUp on; it is stopped after each test.
    SdkServer sdk;
    // Every reply sent to the game, kept as "NAME VALUE". The list is wrapped and locked, so adds
    // from other threads cannot clash with awaitReply's scan and removal.
    final List<String> toGame = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Sends every reply meant for the game into toGame instead of to a script.
        EgretNativeAndroid.game = (name, value) -> toGame.add(name + " " + value);
        sdk = new SdkServer(NORREDORManage.getInstance().getApiSecret()).start();
        NORREDORManage.getInstance().initParameter.baseUrl = sdk.baseUrl();
        // the SDK keeps its session and its login dialog for the process; a test starts signed out
        NORREDORManage.getInstance().removeUserData();
        ((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).loginDialog = null;
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Examine", 1)).setup().get();
    }

    @After
    public void tearDown() {
        sdk.stop();
    }

    /** Calls name as the game's JS does and waits for the reply that starts with reply. */
    String call(String name, String message, String reply) throws InterruptedException {
        main.egretEngine.callFromGame(name, message);
        return awaitReply(reply);
    }

    String awaitReply(String reply) throws InterruptedException {
        // Up to 500 tries with 10 ms sleeps, about 5 s, each after idling the main looper.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            synchronized (toGame) {
                for (String sent : toGame) {
                    // The name must be followed by a space, so one reply name cannot match a
                    // longer one. For example, "TTGetVersionCode-js 15" yields "15".
                    if (sent.startsWith(reply + " ")) {
                        // Removing during the scan works only because the method returns at once.
                        // Removal means a second wait on the same name needs a new reply, as the
                        // download test needs for onPercent then onFinish.
                        toGame.remove(sent);
                        return sent.substring(reply.length() + 1);
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + reply + " in " + toGame);
    }

    /** Waits for the SDK's dialog shown under tag on the game screen. */
    Fragment awaitFragment(String tag) throws InterruptedException {
        for (int i = 0; i < 500; i++, Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            // Fragment transactions run later; executing the pending ones lets a dialog just shown
            // be found by its tag.
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
            if (shown != null) {
                return shown;
            }
        }
        throw new AssertionError(tag + " not shown: " + main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void handlersThatAnswerAtOnce() throws Exception {
        assertEquals("15", call("TTGetVersionCode", "", "TTGetVersionCode-js"));
        JSONObject info = new JSONObject(call("TTGetSystemInfoSync", "", "TTGetSystemInfoSync-js"));
        assertEquals(15, info.getInt("versionCode"));
        assertEquals("1.0.15", info.getString("AndroidVersion"));
        assertEquals(3, info.getInt("phoneType"));

        assertEquals("hello", call("TTCopyToClipboard", "hello", "TTCopyToClipboard-js"));
        assertEquals("hello", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // Empty before anything is stored; after TTStoreVisitorAccountId the same call returns the
        // stored id.
        assertEquals("", call("TTRetrieveVisitorAccountId", "", "TTRetrieveVisitorAccountId-js"));
        main.egretEngine.callFromGame("TTStoreVisitorAccountId", "visitor-42");
        assertEquals("visitor-42", call("TTRetrieveVisitorAccountId", "", "TTRetrieveVisitorAccountId-js"));

        main.egretEngine.callFromGame("TTShowToast", "hi");
        // The loading layout is still attached before hideBackground; after it and an idle, the
        // layout has no parent and the toast has shown.
        assertTrue(main.loadingLayout.isAttachedToWindow());
        main.egretEngine.callFromGame("hideBackground", "");
        ShadowLooper.idleMainLooper();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertNull(main.loadingLayout.getParent());
    }

    @Test
    public void downloadApkReportsProgressThenInstalls() throws Exception {
        GameServer server = new GameServer(Uri.parse(app.getString(R.string.cfg_url)).getPort());
        try {
            main.egretEngine.callFromGame("TTDownloadApk", "{\"url\":\"http://127.0.0.1:" + Uri.parse(app.getString(R.string.cfg_url)).getPort() + "/game.zip\"}");
            // The first reply is a progress event and the second the finish, each removed as it is
            // read.
            assertEquals("onPercent", new JSONObject(awaitReply("TTDownloadApk-js")).getString("event"));
            assertEquals("{\"event\":\"onFinish\"}", awaitReply("TTDownloadApk-js"));
            Intent settings = null;
            // Polls up to 3 s for the settings screen that asks to allow installs from this app.
            for (int i = 0; i < 300 && settings == null; i++, Thread.sleep(10)) {
                ShadowLooper.idleMainLooper();
                settings = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // the user allows installs; the settings screen still answers RESULT_CANCELED
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The apk is handed out as a content URI through the app's file provider, under
            // Download in external files.
            assertEquals("content://com.syrador.flowertown.fileprovider/external_files/Download/flowertown.apk", install.getData().toString());
        } finally {
            server.stop();
        }
        // Once the server has stopped, a URL that cannot be reached must answer onFailed.
        main.egretEngine.callFromGame("TTDownloadApk", "{\"url\":\"" + XMTestEnv.deadUrl() + "\"}");
        assertEquals("{\"event\":\"onFailed\"}", awaitReply("TTDownloadApk-js"));
    }

    @Test
    public void trackingReportsGoToTheTrackingSdk() throws Exception {
        main.egretEngine.callFromGame("TTTrackingIO", "{\"dataType\":\"SetLogin\",\"accountId\":\"7\"}");
        main.egretEngine.callFromGame("TTTrackingIO", "{\"dataType\":\"SetPayment\",\"transactionId\":\"t1\",\"paymentType\":\"wx\",\"currencyType\":\"CNY\",\"currencyAmount\":6}");
        main.egretEngine.callFromGame("TTTrackingIO", "{\"dataType\":\"SetAdShow\",\"adPlatform\":\"p\",\"adId\":\"a\",\"fill\":\"1\"}");
        ShadowLooper.idleMainLooper();
        // Tracking.events is process-wide and may hold earlier events, so only the last three are
        // compared; with 5 events that is subList(2, 5).
        int n = Tracking.events.size();
        // The expected strings show account id 7 sent as android_7 and the amount 6 as the double
        // 6.0.
        assertEquals("[login:android_7, payment:t1,wx,CNY,6.0, adShow:p,a,1]", Tracking.events.subList(n - 3, n).toString());
    }

    /** WeChat is installed; the test plays its part: it reads the request and answers. */
    Bundle weChatGets(String name, String message) {
        main.egretEngine.callFromGame(name, message);
        ShadowLooper.idleMainLooper();
        // The request is read from the activities the application started.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        return request.getExtras();
    }

    @Test
    public void weChatShareLoginAndPayAnswerTheGame() throws Exception {
        Play.installWeChat(app);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 x 4 PNG is enough for a share image; it goes into the JSON message as base64 without
        // line breaks.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle share = weChatGets("TTShareImage", new JSONObject().put("title", "t").put("content", "c")
                .put("imageBase64", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)).toString());
        assertEquals("t", share.getString("title"));
        assertEquals(0, share.getInt("scene"));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        Play.weChatAnswers(app, WXEntryActivity.class, shared);
        // A fresh Resp keeps errCode at the int default of 0, which reaches the game as "0".
        assertEquals("0", awaitReply("TTShareImage-js"));

        Bundle auth = weChatGets("TTGetUserInfo", "wx");
        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.code = "code-1";
        // The answer carries back the state from the request.
        signedIn.state = auth.getString("state");
        Play.weChatAnswers(app, WXEntryActivity.class, signedIn);
        assertEquals("{\"errCode\":0,\"code\":\"code-1\"}", awaitReply("TTGetUserInfo-js"));

        // paydata is a JSON string inside the JSON message, hence the double escaping; its
        // prepayId must reach WeChat's request.
        Bundle pay = weChatGets("TTPayAndroid", "{\"type\":\"wx\",\"paydata\":\"{\\\"prepayId\\\":\\\"p1\\\"}\",\"result\":\"r1\"}");
        assertEquals("p1", pay.getString("prepayId"));
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        cancelled.extData = pay.getString("extData");
        Play.weChatAnswers(app, WXPayEntryActivity.class, cancelled);
        // The game gets back the same -2 as status, together with its own result value r1.
        assertEquals("{\"type\":\"wx\",\"status\":-2,\"result\":\"r1\"}", awaitReply("TTPayAndroid-js"));
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        // The ali path answers at once, with the status as a string and the result value passed
        // through.
        assertEquals("{\"type\":\"ali\",\"status\":\"6001\",\"result\":\"r2\"}",
                call("TTPayAndroid", "{\"type\":\"ali\",\"paydata\":\"order\",\"result\":\"r2\"}", "TTPayAndroid-js"));
    }

    @Test
    public void gameSdkKeysAnswerTheGame() throws Exception {
        call("TTget_oaid", "", "TTget_oaid-js");
        // This key answers under a different name, TTrecharge_config_result-js.
        assertTrue(call("recharge_config", "", "TTrecharge_config_result-js").startsWith("{"));
        call("TTcheck_orderstatus", "no-such-order", "TTorder_status_failed-js");
        // WeChat is not installed in this test, so this key answers TTnot_install_wx.
        call("TTwechat_login", "", "TTnot_install_wx-js");
        // Verify status 2 is stored first; with it both verification keys answer success.
        NORREDORManage.getInstance().saveVerifyStatus(2);
        call("TTverification", "", "TTVERIFY_SUCCESS-js");
        call("TTgo_verification", "", "TTVERIFY_SUCCESS-js");

        main.egretEngine.callFromGame("TTpage_start", "shop");
        ShadowLooper.idleMainLooper();
        // Page start adds the page to the log agent's online-time map, and page end takes it out.
        assertTrue(XMLogAgent.onlineTimeMap.containsKey("shop"));
        main.egretEngine.callFromGame("TTpage_end", "shop");
        ShadowLooper.idleMainLooper();
        assertFalse(XMLogAgent.onlineTimeMap.containsKey("shop"));

        main.egretEngine.callFromGame("TTbind_phone", "");
        // Binding a phone sends no reply to JS here, so the test waits for its dialog instead.
        awaitFragment("BindPhoneDialog");
    }

    @Test
    public void signedInKeysBindWeChatAndRecharge() throws Exception {
        // consent given before: login starts the core SDK, then the player signs in as a visitor
        Util.setBoolForKey(main, "first_install", true);
        main.egretEngine.callFromGame("TTOneGameLogin", "");
        ShadowLooper.idleMainLooper();
        DialogFragment loginDialog = (DialogFragment) awaitFragment("LoginRegisterDialog");
        // Clicks in the dialog's own view tree rather than by a touch.
        loginDialog.getDialog().findViewById(R.id.ls_sdk_visitor_login).performClick();
        JSONObject visitor = new JSONObject(awaitReply("TTlogin_by_visitor-js"));
        assertEquals(visitor.getJSONObject("userInfo").getString("nickname"), visitor.getString("nickName"));
        Play.installWeChat(app);
        // WeChat is installed only now, so this key sends a request instead of answering
        // TTnot_install_wx.
        Bundle bind = weChatGets("TTwechat_login", "");
        SendAuth.Resp bound = new SendAuth.Resp();
        bound.code = "code-2";
        bound.state = bind.getString("state");
        Play.weChatAnswers(app, WXEntryActivity.class, bound);
        // The bind keeps the account: the username in the bind reply equals the visitor's.
        assertEquals(visitor.getJSONObject("userInfo").getString("username"),
                new JSONObject(awaitReply("TTbind_wx_success-js")).getJSONObject("userInfo").getString("username"));

        NORREDORManage.getInstance().saveVerifyStatus(2);
        String order = "{\"orderFee\":600,\"subject\":\"60 gems\",\"productId\":\"gems60\",\"gameOrderId\":\"g-1\"}";
        // The oid from the complete reply is then checked, and it is still unpaid since nothing
        // answered the payment.
        String oid = new JSONObject(call("TTrecharge_by_alipay", order, "TTrecharge_complete-js")).getString("oid");
        call("TTcheck_orderstatus", oid, "TTorder_status_unpaid-js");
        main.egretEngine.callFromGame("TTall_recharge", order);
        Dialog centre = ((DialogFragment) awaitFragment("RechargeCentreDialog")).getDialog();
        // paying by WeChat, cancelled in WeChat: the centre shows its "not done" page
        centre.findViewById(R.id.ls_sdk_recharge_center_wechat_click).performClick();
        centre.findViewById(R.id.ls_sdk_gtv_recharge_button).performClick();
        Intent request = null;
        // The WeChat request may come after background work, so this polls up to 5 s instead of
        // idling once.
        for (int i = 0; i < 500 && request == null; i++, Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            request = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        // No extData is set here, unlike the answer in the JS pay path.
        Play.weChatAnswers(app, WXPayEntryActivity.class, cancelled);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ls_sdk_recharge_center_undone).getVisibility());
    }

    @Test
    public void rewardVideoAfterConsentPlaysAndAnswers() throws Exception {
        AdServerStub ads = AdServerStub.start();
        try {
            ads.putSlot("rewardvideonormal", AdTestEnv.slot("gdtsdk", "2202"));
            LinkUrlManager.linkHost = ads.base();
            main.egretEngine.callFromGame("TTOneGameLogin", "");
            ShadowLooper.idleMainLooper();
            // Accepting privacy lets the SDK start; the slot is then awaited before a video is
            // asked for.
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_yes).performClick();
            AdTestEnv.awaitSlot("rewardvideonormal", "reward_video", config -> true);
            assertEquals("true", call("TTRewardVideoAd", "{\"gametype\":\"g1\"}", "TTRewardVideoAd-js"));
            // The show report goes out from the SDK's report queue, after the reply to JS.
            AdTestEnv.report(ads, "sdkshow", "gametype", "g1");
        } finally {
            ads.stop();
        }
    }
}
