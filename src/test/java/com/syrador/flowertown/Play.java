package com.syrador.flowertown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.eldafen.nog_sdk.util.NORREDORManage;
import com.syrador.flowertown.wxapi.WXEntryActivity;
import com.syrador.flowertown.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xyz.sdk.core.components.config.LinkUrlManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.ad.AdServerStub;
import stub.anti.AntiAddictionServer;
import stub.game.GameServer;
import stub.gamesdk.SdkServer;
import stub.xm.XmLogServer;

/**
 * The README's start command: runs the app under Robolectric with the stand-in servers and plays
 * the game's part on stdin. "NAME MESSAGE" calls the interface registered under NAME; each call
 * back to the game prints "NAME VALUE". ":views" lists the top window, ":click ID", ":type ID TEXT".
 * WeChat is installed, and this plays its part; the stand-ins write what they take to stderr.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        Result run = JUnitCore.runClasses(Play.class);
        for (Failure stopped : run.getFailures()) {   // as a device shows the app stopped
            System.err.println("FATAL EXCEPTION: main\nProcess: " + Play.class.getPackage().getName() + "\n" + stopped.getTrace());
        }
        System.exit(run.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AutoCloseable servers = servers(app);
        installWeChat(app);
        EgretNativeAndroid.game = (name, value) -> System.out.println(name + " " + value);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity top = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (java.io.IOException ignored) {
            }
        });
        reader.start();
        // Replies and screens keep coming between lines; after the last line, 4 s more.
        for (int quiet = 0; reader.isAlive() || !lines.isEmpty() || quiet < 40; quiet++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(WXAPIFactory.WECHAT_PACKAGE)) {
                weChat(app, next.getExtras());
            } else if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                top = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
            Thread.sleep(50);
            // the game's calls wait for the game screen; the : lines after them go on
            boolean launching = top instanceof LaunchActivity;
            String line = lines.stream().filter(l -> !launching || l.startsWith(":")).findFirst().orElse(null);
            if (line == null) {
                continue;
            }
            lines.remove(line);
            quiet = 0;
            String[] w = line.trim().split(" ", 3);
            if (w[0].equals(":views")) {
                list(window(top), app);
            } else if ((w[0].equals(":click") || w[0].equals(":type")) && (w.length < 2 || find(window(top), w[1], app) == null)) {
                System.out.println("  no such view on the top window (:views lists them)");
            } else if (w[0].equals(":click")) {
                find(window(top), w[1], app).performClick();
            } else if (w[0].equals(":type")) {
                ((TextView) find(window(top), w[1], app)).setText(w.length > 2 ? w[2] : "");
            } else if (!w[0].isEmpty()) {
                MainActivity.instance.egretEngine.callFromGame(w[0], line.trim().substring(w[0].length()).trim());
            }
        }
        servers.close();
    }

    /** Starts every stand-in server and points each SDK at its own; close() stops them. */
    static AutoCloseable servers(Application app) throws Exception {
        GameServer game = new GameServer(Uri.parse(app.getString(R.string.cfg_url)).getPort());
        SdkServer sdk = new SdkServer(NORREDORManage.getInstance().getApiSecret()).start();
        NORREDORManage.getInstance().initParameter.baseUrl = sdk.baseUrl();
        XmLogServer logs = new XmLogServer();
        logs.start();
        AntiAddictionServer anti = new AntiAddictionServer();
        anti.start();
        AppHostLinkManager.getInstance().update(logs.hostLinks().put("socketUrl", anti.getAddressUrl()));
        AdServerStub ads = AdServerStub.start();
        LinkUrlManager.linkHost = ads.base();
        return () -> {
            game.stop();
            sdk.stop();
            logs.stop();
            anti.shutdown();
            ads.stop();
        };
    }

    /** The top window: the last one shown (activity, dialog, popup window, float ball), else the activity. */
    static View window(Activity top) {
        View view = top.getWindow().getDecorView();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root != null && root.isShown()) {
                view = root;
            }
        }
        return view;
    }

    /** WeChat is installed on this device. */
    static void installWeChat(Application app) {
        ComponentName weChat = new ComponentName(WXAPIFactory.WECHAT_PACKAGE, WXAPIFactory.WECHAT_PACKAGE + ".Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
    }

    /** WeChat's part: a sign-in answers a fresh code, a share is sent, a payment is cancelled (never paid). */
    static void weChat(Application app, Bundle request) {
        BaseResp resp;
        if (request.containsKey("scope")) {
            SendAuth.Resp signedIn = new SendAuth.Resp();
            signedIn.code = UUID.randomUUID().toString().substring(0, 8);
            signedIn.state = request.getString("state");
            resp = signedIn;
        } else if (request.containsKey("prepayId")) {
            PayResp cancelled = new PayResp();
            cancelled.errCode = -2;   // the user cancelled
            cancelled.extData = request.getString("extData");
            resp = cancelled;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        System.err.println("[WeChat] " + resp.getClass().getName().replaceAll(".*\\.", "") + " errCode " + resp.errCode
                + (resp instanceof SendAuth.Resp ? " code " + ((SendAuth.Resp) resp).code : ""));
        weChatAnswers(app, resp instanceof PayResp ? WXPayEntryActivity.class : WXEntryActivity.class, resp);
    }

    /**
     * Delivers WeChat's answer the way WeChat does: it starts the app's entry activity with the answer's fields. The entry
     * activity finishes once it has handed the answer on; it is then destroyed, so its window is gone as on a device.
     */
    static void weChatAnswers(Application app, Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        ActivityController<? extends Activity> delivered =
                Robolectric.buildActivity(entry, new Intent(app, entry).putExtras(extras)).setup();
        if (delivered.get().isFinishing()) {
            delivered.pause().stop().destroy();
        }
    }

    static void list(View v, Application app) {
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000 && v.isShown()) {
            System.out.println("  " + app.getResources().getResourceEntryName(v.getId()) + " " + v.getClass().getSimpleName()
                    + (v instanceof TextView ? " \"" + ((TextView) v).getText().toString().replace('\n', ' ') + "\"" : ""));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            list(((ViewGroup) v).getChildAt(i), app);
        }
    }

    static View find(View root, String id, Application app) {
        return shown(root, app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /** The first view on screen with the id (a screen may hold a hidden view of the same id). */
    static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
