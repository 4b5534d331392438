/*
 * Drives the SDK's register screen in a Robolectric activity against a local SdkServer, covering
 * account registration, the checks made before any request, and SMS-code login on the phone tab.
 * Each test resets the SDK's singletons and stored session, initialises the SDK against that
 * server, and then builds a fresh RegisterView. The view's callback listener is replaced so that
 * results land in the events, data and prompts fields. Replies come from background work, so the
 * tests poll with await and idle the main looper until a list fills.
 */
package com.eldafen.nog_sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;
import com.eldafen.nog_sdk.util.AESCipher;
import com.eldafen.nog_sdk.util.NORREDORManage;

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

import alravo.internal.impl.NumberOneGameSDKImplTest;
import core.account.login.autologin.AvoidPwdLoginManager;
import gamesdk.internal.core.autologin.auth.AutoLoginConfigManager;
import internal.core.support.ActivityTracker;
import stub.gamesdk.SdkServer;

/**
 * The register screen (RegisterView with its PhoneView and tabs) against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterViewTest {

    SdkServer server;
    NumberOneGameSDK sdk;
    RegisterView view;
    /**
     * Each callback() appends its code here and overwrites data, so data only ever holds the value
     * of the latest callback.
     */
    final List<NOGEnumerate> events = new ArrayList<>();
    /**
     * Messages passed to valueCallback, for example the prompt shown when an SMS code is wrong.
     */
    final List<String> prompts = new ArrayList<>();
    Object data;

    @Before
    public void setUp() throws Exception {
        // The same secret string is passed to the SDK through setApiSecret below.
        server = new SdkServer("test-secret").start();
        // Clearing these singletons makes them get created again during the init calls that
        // follow, so they are tied to this test's server rather than an earlier one.
        ActivityTracker.instance = null;
        AvoidPwdLoginManager.instance = null;
        AutoLoginConfigManager.instance = null;
        sdk = NumberOneGameSDK.defaultSDK();
        sdk.initSDK(RuntimeEnvironment.getApplication(), new InitParameter.Builder().setBaseUrl(server.baseUrl())
                .setApiSecret("test-secret").setKeGameId("101").setDebug(false).build(), (code, message, d) -> { });
        sdk.initCoreSDK();
        // Clears any uid or session saved by an earlier test, so every test starts signed out.
        NORREDORManage.getInstance().removeUserData();
        AppCompatActivity activity = Robolectric.buildActivity(NumberOneGameSDKImplTest.ThemedActivity.class).setup().get();
        view = new RegisterView(activity);
        activity.setContentView(view);
        view.callbackListener = new NOGValueCallbackListener() {
            @Override
            public void callback(NOGEnumerate code, Object value) {
                events.add(code);
                data = value;
            }

            @Override
            public void valueCallback(NOGEnumerate code, String message) {
                prompts.add(message);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Tries up to 250 times with a 20 ms sleep each time, about five seconds in all. Every try
     * idles the main looper so that callbacks posted from network threads can run. The test fails
     * if the list is still empty at the end.
     */
    void await(List<?> list) throws InterruptedException {
        for (int i = 0; i < 250 && list.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse("nothing came back", list.isEmpty());
    }

    void account(String username, String password, String confirm) {
        // Switches to the account tab before the fields are filled in. The assert checks that the
        // register button has become enabled once all three fields have text.
        view.tabLayout.twoLayout.performClick();
        view.usernameInput.setText(username);
        view.passwordInput.setText(password);
        view.confirmPasswordInput.setText(confirm);
        assertTrue(view.registerButton.isEnabled());
        view.registerButton.performClick();
    }

    String loginError(String username, String password) throws InterruptedException {
        List<String> message = new ArrayList<>();
        // Collects null when the login succeeds and the server's message otherwise, so callers can
        // assertNull to check for success.
        sdk.accountLogin(username, password, (code, msg, user) -> message.add(code == NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS ? null : msg));
        await(message);
        return message.get(0);
    }

    @Test
    public void accountRegisterCreatesAUserThatCanLogIn() throws Exception {
        account("player01", "secret1", "secret1");
        // The bind-phone layout is already visible right after the click, before any reply has
        // been awaited.
        assertEquals(View.VISIBLE, view.bindPhoneAccountLayout.getVisibility());
        await(events);
        assertEquals(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS, events.get(0));
        assertEquals("player01", ((UserInfo) data).username);
        int uid = NORREDORManage.getInstance().getUid();
        assertTrue(uid > 0);

        // Dropping the saved session means the login has to go to the server. Getting the same uid
        // back then shows that the registered account is the one that signs in.
        NORREDORManage.getInstance().removeUserData();
        assertNull(loginError("player01", "secret1"));
        assertEquals(uid, NORREDORManage.getInstance().getUid());
    }

    @Test
    public void fieldChecksShowTheirPromptAndSendNothing() throws Exception {
        // An empty confirm field and, on the next call, a confirm that does not match each show
        // their prompt without sending a request. The later login fails and events stays empty,
        // which shows that nothing reached the server.
        account("player02", "secret2", "");
        assertEquals("账号密码不能为空", view.promptView.toastText.getText().toString());
        account("player02", "secret2", "secret3");
        assertEquals("两次密码需一致", view.promptView.toastText.getText().toString());
        assertEquals("账号不存在", loginError("player02", "secret2"));
        assertTrue(events.isEmpty());
    }

    /** The phone tab logs in by SMS code: a wrong code is refused and the boxes reset, the sent one logs in. */
    @Test
    public void phoneViewLogsInWithTheSentCode() throws Exception {
        PhoneView phone = view.phoneView;
        phone.phoneEdit.setText("13800000000");
        phone.getCodeView.performClick();
        // The server keeps the codes it sends keyed by the encrypted phone number, so the same
        // encryption is needed here to look the code up.
        String field = AESCipher.aesEncrypt("13800000000");
        // Waits, in the same way as await, until the code boxes appear after the code request.
        for (int i = 0; i < 250 && phone.codeView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String code = server.sentCode("login", field);
        assertNotNull(code);
        assertEquals(View.VISIBLE, phone.codeView.getVisibility());
        assertFalse(phone.getCodeView.isEnabled());

        // Chooses a code that is certain to be different from the one sent: 654321 if the server
        // sent 123456, and 123456 otherwise.
        type(phone, code.equals("123456") ? "654321" : "123456");
        await(prompts);
        assertEquals("验证码错误", view.promptView.toastText.getText().toString());
        // Moves the main looper's clock forward two seconds so that the delayed clearing of the
        // boxes after a wrong code has time to run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("", ((EditText) phone.codeView.getChildAt(0)).getText().toString());

        type(phone, code);
        await(events);
        // A successful SMS login is reported with the phone-register success code.
        assertEquals(NOGEnumerate.NOG_SDK_PHONE_REGISTER_SUCCESS, events.get(0));
        assertNotNull(data);
        assertTrue(NORREDORManage.getInstance().getUid() > 0);
    }

    /**
     * Puts one character into each child EditText of codeView, in order, so the code cannot be
     * longer than the number of boxes.
     */
    static void type(PhoneView phone, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) phone.codeView.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
