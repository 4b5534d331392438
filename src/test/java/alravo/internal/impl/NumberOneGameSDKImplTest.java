/*
 * Robolectric tests of the SDK's public calls, each run against a fresh local SdkServer whose base
 * URL and secret go into the InitParameter. setUp clears singletons that earlier tests filled,
 * initializes the SDK, then removes any stored user so every test starts logged out; tearDown
 * stops the server. Calls hand their answer to a Result, and await polls it while idling the main
 * looper so work posted there runs. Dialog checks go through shown, which flushes pending fragment
 * transactions before looking a tag up.
 */
package alravo.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.LoginMode;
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
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.manager.XMAntiAddictionSocketManager;
import com.xm.xmcommon.XMTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import core.account.login.autologin.AvoidPwdLoginManager;
import gamesdk.internal.core.autologin.auth.AutoLoginConfigManager;
import core.platform.sdk.dialog.QrOrderStatusCallback;
import sdk.core.impl.dialog.QrCodeDialog;
import sdk.internal.ui.dialog.ReminderDialog;
import internal.core.support.ActivityTracker;
import stub.gamesdk.SdkServer;

/**
 * The public calls the shell makes, through defaultSDK() against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberOneGameSDKImplTest {

    /**
     * Given both to the server and to setApiSecret, so the SDK and the server are set up with the
     * same value.
     */
    static final String SECRET = "test-secret";

    /**
     * Rebuilt in setUp for each test, so nothing here carries over between tests.
     */
    SdkServer server;
    InitParameter parameter;
    NumberOneGameSDK sdk;
    AppCompatActivity activity;

    /** Everything one callback was handed. */
    static class Result<T> implements NOGCallbackListener<T> {
        /**
         * Every code in arrival order, so a test can check how often a callback ran; message and
         * data keep only the last call's values.
         */
        final List<NOGEnumerate> codes = new ArrayList<>();
        String message;
        T data;

        @Override
        public void callback(NOGEnumerate code, String message, T data) {
            codes.add(code);
            this.message = message;
            this.data = data;
        }

        /**
         * Waits at most 250 rounds of 20 ms, about five seconds, idling the main looper each
         * round. It returns once any code has arrived, so later codes may still come after it.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 250 && codes.isEmpty(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no result reached the callback", !codes.isEmpty());
            return this;
        }

        /**
         * Last code received. With no code yet it throws, so tests call it after await or only for
         * calls that answer before returning.
         */
        NOGEnumerate code() {
            return codes.get(codes.size() - 1);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started before the parameter is built, since its base URL goes into it.
        server = new SdkServer(SECRET).start();
        Application app = RuntimeEnvironment.getApplication();
        parameter = new InitParameter.Builder()
                .setBaseUrl(server.baseUrl())
                .setApiSecret(SECRET)
                .setKeGameId("101")
                .setDebug(false)
                .build();
        // One tracker per Application: each test has its own.
        ActivityTracker.instance = null;
        // Cleared like the tracker, so state an earlier test left in these singletons can't leak
        // in.
        AvoidPwdLoginManager.instance = null;
        AutoLoginConfigManager.instance = null;
        XMTestEnv.reset();
        // initSDK comes before initCoreSDK here. Its callback is ignored, and its config load is
        // awaited only by the tests that need it.
        sdk = NumberOneGameSDK.defaultSDK();
        sdk.initSDK(app, parameter, (code, message, data) -> { });
        sdk.initCoreSDK();
        // Clears any stored user after init, so each test starts without a session.
        NORREDORManage.getInstance().removeUserData();
        // setup takes the activity through creation to resume, so dialogs can be shown on it.
        activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopped after each test, matching the fresh server that setUp starts.
        server.stop();
    }

    /** An AppCompatActivity with an AppCompat theme, to show the SDK's dialogs on. */
    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when AppCompat builds the
            // activity; AppCompat dialogs need an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    Fragment shown(String tag) {
        // Idling the looper and executing pending transactions first makes a dialog shown with a
        // commit findable; null means no fragment has that tag.
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A visitor login against the stand-in: a stored session. */
    UserInfo visitor() throws InterruptedException {
        // Fails the test unless the visitor login succeeds, so callers can rely on a stored
        // session after it.
        Result<UserInfo> login = new Result<>();
        sdk.touristsLogin(login);
        login.await();
        assertEquals(NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS, login.code());
        return login.data;
    }

    /**
     * Fixed order shared by the recharge tests; each call builds an equal but separate
     * RechargeInfo.
     */
    static RechargeInfo order() {
        RechargeInfo info = new RechargeInfo();
        info.orderFee = 600;
        info.subject = "60 gems";
        info.productId = "gems60";
        info.gameOrderId = "g-1";
        return info;
    }

    @Test
    public void initSDKLoadsTheGameConfigFromTheServer() throws Exception {
        // Polls for up to about five seconds until init's config load stores the user agreement.
        for (int i = 0; i < 250 && NORREDORManage.getInstance().getUserAgreement() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The expected link is built from the test server's base URL, so it follows the server's
        // address in each run.
        assertEquals(server.baseUrl() + "user.html", NORREDORManage.getInstance().getUserAgreement());
    }

    /**
     * One-click login: without a pre-fetched carrier number the caller hears QUICK_KEY_LOGIN_ERROR
     * and a new pre-fetch starts; with it, the carrier stand-in's token is traded for a session.
     */
    @Test
    public void quickLoginTradesTheCarrierTokenForASession() throws Exception {
        // A one-slot array, since the lambda can't assign a local variable.
        boolean[] open = new boolean[1];
        for (int i = 0; i < 250 && !open[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // checkStatus is asked again each round until the carrier config reports the one-click
            // path open.
            AvoidPwdLoginManager.getInstance().checkStatus((isOpen, number, type) -> open[0] = isOpen);
        }
        assertTrue("carrier config not loaded", open[0]);
        // Gives the device a SIM operator code so the carrier path has one to work with.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46003");

        Result<UserInfo> first = new Result<>();
        sdk.quickLogin(activity, LoginMode.WINDOWS_MODE, first);
        // No number has been fetched ahead yet, so this first call answers with the error while
        // starting a new fetch.
        assertEquals(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, first.await().code());
        // Lets the fetch that the failed call started run before the next check.
        ShadowLooper.idleMainLooper();
        // The carrier's pre-login validity (an hour here) is the interval of the number's refresh.
        assertTrue(AvoidPwdLoginManager.getInstance().getHolder().getController().telecomExpiredTime > 3_500_000L);

        Result<UserInfo> second = new Result<>();
        sdk.quickLogin(activity, LoginMode.WINDOWS_MODE, second);
        // With the number now fetched, the second call trades the carrier token for a session,
        // stored with a positive uid.
        assertEquals(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_SUCCESS, second.await().code());
        assertNotNull(second.data);
        assertTrue(NORREDORManage.getInstance().getUid() > 0);
    }

    @Test
    public void loginWithoutSessionOpensTheLoginDialog() {
        // No session is stored after setUp, so login has to open the login dialog.
        sdk.login(activity, LoginParameter.addLoginType(LoginType.ACCOUNT, LoginType.WECHAT), new Result<>());
        assertNotNull(shown("LoginRegisterDialog"));
    }

    /** A login after an earlier one has ended hands its result to its own callback. */
    @Test
    public void secondLoginAnswersItsOwnCallback() throws Exception {
        ((NumberOneGameSDKImpl) sdk).loginDialog = null;
        Result<UserInfo> first = new Result<>();
        sdk.login(activity, LoginParameter.addLoginType(LoginType.ACCOUNT), first);
        ((DialogFragment) shown("LoginRegisterDialog")).getDialog().findViewById(R.id.ls_sdk_visitor_login).performClick();
        first.await();
        // The stored user is removed so the second login opens the dialog again instead of
        // checking a stored session.
        NORREDORManage.getInstance().removeUserData();
        Result<UserInfo> second = new Result<>();
        sdk.login(activity, LoginParameter.addLoginType(LoginType.ACCOUNT), second);
        ((DialogFragment) shown("LoginRegisterDialog")).getDialog().findViewById(R.id.ls_sdk_visitor_login).performClick();
        assertEquals(NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS, second.await().code());
        // The first callback still holds its single code, so the second result went only to the
        // second callback.
        assertEquals(1, first.codes.size());
    }

    @Test
    public void loginWithStoredSessionIsCheckedByTheServer() throws Exception {
        // Stores a visitor session, so login takes the stored-session path.
        visitor();
        int uid = NORREDORManage.getInstance().getUid();
        sdk.login(activity, LoginParameter.addLoginType(LoginType.ACCOUNT), new Result<>());
        // shown idles the looper each round, letting the server check's answer arrive before the
        // dialog is looked up again.
        for (int i = 0; i < 250 && shown("NowLoginDialog") == null; i++) Thread.sleep(20);
        assertNotNull(shown("NowLoginDialog"));
        // The same uid after the check shows the stored session was kept rather than replaced.
        assertEquals(uid, NORREDORManage.getInstance().getUid());
        assertNull(shown("LoginRegisterDialog"));
    }

    @Test
    public void serverErrorCodeReachesTheCaller() throws Exception {
        Result<UserInfo> login = new Result<>();
        sdk.accountLogin("nobody1", "secret1", login);
        login.await();
        assertEquals(NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_ERROE, login.code());
        // The server's message reaches the caller as sent.
        assertEquals("账号不存在", login.message);
    }

    @Test
    public void rechargeMakesAnOrderThatStaysUnpaid() throws Exception {
        visitor();
        // Verify status 2 lets the recharge through; with 0 it is refused, as the real-name test
        // shows.
        NORREDORManage.getInstance().saveVerifyStatus(2);
        Result<ProductInfo> pay = new Result<>();
        // Giving a pay type makes the order directly instead of opening the recharge center.
        sdk.recharge(activity, order(), PayType.values()[0], pay);
        pay.await();
        assertEquals(NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE, pay.code());
        String oid = pay.data.oid;
        // The returned oid names an order the server really holds.
        assertNotNull(server.order(oid));

        Result<OrderInfo> status = new Result<>();
        sdk.checkOrderStatus(oid, false, status);
        status.await();
        assertEquals(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_UNPAID, status.code());

        Result<OrderInfo> unknown = new Result<>();
        // An oid the server never issued ends in the failed status rather than unpaid.
        sdk.checkOrderStatus("no-such-order", false, unknown);
        unknown.await();
        assertEquals(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, unknown.code());
    }

    @Test
    public void rechargeWithTheSdkScreenOpensTheRechargeCenter() throws Exception {
        visitor();
        NORREDORManage.getInstance().saveVerifyStatus(2);
        // Without a pay type, recharge opens the recharge center dialog instead of making an
        // order.
        sdk.recharge(activity, order(), new Result<>());
        for (int i = 0; i < 250 && shown("RechargeCentreDialog") == null; i++) Thread.sleep(20);
        assertNotNull(shown("RechargeCentreDialog"));
    }

    /** The QR recharge dialog on the activity, its code asked for. */
    QrCodeDialog openQrDialog() {
        // Built with the fixed order, shown under its tag, and flushed so its views exist before
        // the test touches them.
        QrCodeDialog dialog = new QrCodeDialog();
        dialog.rechargeInfo = order();
        dialog.showDialog(activity.getSupportFragmentManager(), "QRCodeDialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    /** A QR dialog closed while its code, or its order's status, is on the way: the late answer starts no countdown or poll. */
    @Test
    public void aClosedQrDialogTakesNoLateAnswer() throws Exception {
        visitor();
        NORREDORManage.getInstance().saveVerifyStatus(2);
        QrCodeDialog dialog = openQrDialog();
        // Closed before any order or status answer exists, so every answer below arrives late.
        dialog.dismissAllowingStateLoss();
        Result<ProductInfo> pay = new Result<>();
        sdk.recharge(activity, order(), PayType.QR_CODE, pay);
        pay.await();
        boolean[] answered = {false};
        sdk.checkOrderStatus(pay.data.oid, true, new QrOrderStatusCallback(dialog) {
            @Override
            public void callback(NOGEnumerate type, String msg, Object data) {
                // The dialog's own handling runs first and the flag is set only after it, so the
                // wait below ends once that handling is done.
                super.callback(type, msg, data);
                answered[0] = true;
            }
        });
        for (int i = 0; i < 250 && !answered[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(answered[0]);
        // An empty countdown and a hidden QR background show that the late answer started nothing.
        assertEquals("", dialog.countdownText.getText().toString());
        assertEquals(View.INVISIBLE, dialog.qrBackground.getVisibility());
    }

    @Test
    public void rechargeIsRefusedBeforeRealName() throws Exception {
        visitor();
        NORREDORManage.getInstance().saveVerifyStatus(0);
        Result<ProductInfo> pay = new Result<>();
        sdk.recharge(activity, order(), PayType.values()[0], pay);
        // Checked without await: with verify status 0, the refusal comes back before recharge
        // returns.
        assertEquals(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS, pay.code());

        sdk.recharge(activity, order(), new Result<>());
        // The screen form prompts for real-name verification instead of opening the recharge
        // center.
        for (int i = 0; i < 250 && shown("VerifyRemindDialog") == null; i++) Thread.sleep(20);
        assertNotNull(shown("VerifyRemindDialog"));
        assertNull(shown("RechargeCentreDialog"));
    }

    /** Switches the game's server turns off: the pay config shows it, and with payment off a recharge is refused. */
    @Test
    public void theServersSwitchesReachTheCallerAndPaymentOffRefusesRecharge() throws Exception {
        // The server's switches change before a second initSDK, which reloads the config they
        // feed.
        server.set("wxWithdrawal", 0);
        server.set("payment", false);
        sdk.initSDK(RuntimeEnvironment.getApplication(), parameter, (code, message, data) -> { });
        // Waits for the reloaded module config to turn payment off.
        for (int i = 0; i < 250 && NORREDORManage.getInstance().isPayment(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Result<PayConfigInfo> config = new Result<>();
        sdk.getPayConfig(config);
        config.await();
        assertEquals(NOGEnumerate.NOG_SDK_RECHARGE_INFO_CONFIG, config.code());
        // WeChat withdrawal follows the switch set to 0, while the Alipay one still reads 1.
        assertEquals(0, config.data.wxWithdrawal);
        assertEquals(1, config.data.aliWithdrawal);

        visitor();
        NORREDORManage.getInstance().saveVerifyStatus(2);
        Result<ProductInfo> pay = new Result<>();
        sdk.recharge(activity, order(), PayType.values()[0], pay);
        // With payment off, even a verified visitor's order is refused before recharge returns,
        // with no product info.
        assertEquals(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, pay.code());
        assertNull(pay.data);
    }

    @Test
    public void verificationAnswersVerifiedUsersAndPromptsTheOthers() {
        NORREDORManage.getInstance().saveVerifyStatus(2);
        Result<AntiAddictionMsg> adult = new Result<>();
        sdk.verification(activity, adult);
        assertEquals(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, adult.code());

        NORREDORManage.getInstance().saveVerifyStatus(0);
        sdk.goVerification(activity, new Result<>());
        assertNotNull(shown("VerifyRemindDialog"));
    }

    @Test
    public void bindPhoneOpensTheBindDialog() {
        sdk.bindPhone(activity);
        assertNotNull(shown("BindPhoneDialog"));
    }

    @Test
    public void unionRequestWithoutWeChatSaysSo() {
        Result<String> wechat = new Result<>();
        // The test device has no WeChat app, so the request is answered at once with that code.
        sdk.unionRequest(false, wechat);
        assertEquals(NOGEnumerate.NOG_SDK_NO_INSTALL_WECHAT, wechat.code());
    }

    @Test
    public void getOaidGivesTheOaidOfTheDevice() {
        Result<String> oaid = new Result<>();
        sdk.getOaid(oaid);
        // getOaid answers before returning, so its code is checked without await.
        assertEquals(NOGEnumerate.NOG_SDK_GET_OAID_FLAG, oaid.code());
        // the OAID the device's MSA OAID SDK gives
        String[] device = new String[1];
        // The assertion right after relies on InitSdk calling back before it returns in this
        // environment.
        MdidSdkHelper.InitSdk(RuntimeEnvironment.getApplication(), false, (support, ids) -> device[0] = ids.getOAID());
        assertNotNull(device[0]);
        assertEquals(device[0], oaid.data);
    }

    @Test
    public void antiAddictionListenersHearTheLimitAndTheExit() throws Exception {
        List<NOGEnumerate> heard = new ArrayList<>();
        // One list collects both the callback and the listener paths, so the order of codes across
        // them can be checked.
        NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener = new NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>() {
            @Override
            public void callback(NOGEnumerate code, String message, AntiAddictionMsg data) {
                heard.add(code);
            }

            @Override
            public void listener(NOGEnumerate code, String message, AntiAddictionMsg data) {
                heard.add(code);
            }
        };
        sdk.addAntiAddictionListener(listener);
        // A minor over the daily limit, as the anti-addiction socket reports it.
        AntiAddictionMsg over = new AntiAddictionMsg();
        over.setStatus("3");
        over.setOverTime("1");
        // Logs in after the listener is added and before the message is delivered.
        visitor();
        // Feeds the message straight to the socket manager's callback, as if it had come over the
        // socket.
        XMAntiAddictionSocketManager.getInstance().antiAddictionCallback.onMessage(over);
        assertEquals(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_OVERTIME, heard.get(0));
        // The force dialog ends the game: its confirm tells every listener to exit.
        ReminderDialog force = (ReminderDialog) shown("RemindDialog");
        // Confirming the force dialog is what ends the game, so the exit code must come last in
        // the list.
        force.listener.onConfirm();
        assertEquals(NOGEnumerate.NOG_SDK_EXIT_GAME_SURE, heard.get(heard.size() - 1));
    }
}
