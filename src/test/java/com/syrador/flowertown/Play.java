package com.syrador.flowertown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldafen.nog_sdk.util.NORREDORManage;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.game.GameServer;
import stub.gamesdk.SdkServer;

/**
 * The README's start command: runs the app under Robolectric with the stand-in servers and plays
 * the game's part on stdin. "NAME MESSAGE" calls the interface registered under NAME; each call
 * back to the game prints "NAME VALUE". ":views" lists the top screen, ":click ID", ":type ID TEXT".
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameServer game = new GameServer(Uri.parse(app.getString(R.string.cfg_url)).getPort());
        SdkServer sdk = new SdkServer(NORREDORManage.getInstance().getApiSecret()).start();
        NORREDORManage.getInstance().initParameter.baseUrl = sdk.baseUrl();
        EgretNativeAndroid.game = (name, value) -> System.out.println(name + " " + value);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity top = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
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
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                top = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
            Thread.sleep(50);
            String line = lines.peek();
            if (line == null || (top instanceof LaunchActivity && !line.startsWith(":"))) {
                continue;   // the game's calls wait for the game screen
            }
            lines.poll();
            quiet = 0;
            String[] w = line.trim().split(" ", 3);
            if (w[0].equals(":views")) {
                list(window(top), app);
            } else if ((w[0].equals(":click") || w[0].equals(":type")) && (w.length < 2 || find(window(top), w[1], app) == null)) {
                System.out.println("  no such view on the top screen (:views lists them)");
            } else if (w[0].equals(":click")) {
                find(window(top), w[1], app).performClick();
            } else if (w[0].equals(":type")) {
                ((TextView) find(window(top), w[1], app)).setText(w.length > 2 ? w[2] : "");
            } else if (!w[0].isEmpty()) {
                MainActivity.instance.egretEngine.callFromGame(w[0], line.trim().substring(w[0].length()).trim());
            }
        }
        game.stop();
        sdk.stop();
    }

    /** The top window: the last dialog still showing, else the activity. */
    static View window(Activity top) {
        View view = top.getWindow().getDecorView();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                view = d.getWindow().getDecorView();
            }
        }
        return view;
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
        return root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }
}
