/*
 * Starts the app as Android would, in Robolectric, against a local GameServer listening on the
 * port from the cfg_url resource, and covers the paths LaunchActivity takes to MainActivity. These
 * are a new game version that gets downloaded and kept, the age tip holding the launch until it is
 * closed, falling back to the bundled game after failures, and the privacy dialog gating SDK start
 * and login. The helper launch() and the helper started() advance the main looper in 100 ms steps
 * until LaunchActivity starts its next activity. In setUp every test starts signed out and with
 * the SDK's login dialog cleared, because that state lasts for the whole process.
 */
package com.syrador.flowertown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.syrador.flowertown.sdk.PrivacyDialog;
import com.syrador.flowertown.sdk.onegame.OneGameSDKHelper;
import com.syrador.flowertown.utils.Util;
import com.xyz.sdk.engine.mediation.MediationManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import alravo.internal.impl.NumberOneGameSDKImpl;
import stub.game.GameServer;

/** The app as Android starts it: MainApplication, LaunchActivity, then MainActivity. */
// The app's SDKs keep process-wide state (tracker, sessions, ad SDK): this class has its own
// Robolectric sandbox (its own instrumented packages) so that no other test class shares it.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "stub.game")
public class AppStartTest {

    GameServer server;
    Application app;
    /**
     * Records every message MainActivity sends to the game as "name value". The list is
     * synchronized so that additions from any thread are seen safely.
     */
    final List<String> toGame = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted, since the downloaded game is unpacked under
        // Util.getSDPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server listens on the port of the configured URL so that the app's requests reach
        // it.
        server = new GameServer(Uri.parse(app.getString(R.string.cfg_url)).getPort());
        EgretNativeAndroid.game = (name, value) -> toGame.add(name + " " + value);
        // the SDK keeps its session and its login dialog for the process; a test starts signed out
        NORREDORManage.getInstance().removeUserData();
        ((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).loginDialog = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts LaunchActivity and waits for the intent it starts MainActivity with. */
    Intent launch() throws InterruptedException {
        // With 500 tries of 100 ms each, LaunchActivity gets up to 50 seconds of looper time.
        Intent intent = started(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 500);
        assertNotNull("MainActivity not started", intent);
        return intent;
    }

    /** The intent launch starts MainActivity with, within tries x 100 ms of its time; else null. */
    static Intent started(LaunchActivity launch, int tries) throws InterruptedException {
        // Each try advances the main looper 100 ms and then sleeps 10 ms of real time so that
        // background downloads can move forward. The method returns null only after every try has
        // passed without an activity being started.
        for (int i = 0; i < tries; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(launch).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void newVersionIsDownloadedAndUnzippedThenKept() throws Exception {
        server.version = "2";
        Intent intent = launch();
        // A newer server version gives Examine 1 and clearCache true.
        assertEquals(1, intent.getIntExtra("Examine", -1));
        assertTrue(intent.getBooleanExtra("clearCache", false));
        String gameUrl = app.getString(R.string.preload_game_url);
        // The unpacked index.html is found at the SD path plus preloadPath plus the directory
        // derived from the preload game URL. It has to contain the text of version 2.
        File index = new File(Util.getSDPath(app) + app.getString(R.string.preloadPath) + Util.getFileDirByUrl(gameUrl) + "index.html");
        assertTrue(new String(Files.readAllBytes(index.toPath())).contains("game 2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(gameUrl + "?examine=1", main.egretEngine.url);
        assertTrue(main.egretEngine.config.clearCache);

        // On the second launch the same version is already kept, so Examine is still 1 but
        // clearCache is now false.
        intent = launch();
        assertEquals(1, intent.getIntExtra("Examine", -1));
        assertFalse(intent.getBooleanExtra("clearCache", true));
    }

    @Test
    public void theAgeTipHoldsTheGameUntilClosed() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.iv_age).performClick();
        // While the age tip is open, 100 tries, which is 10 seconds of looper time, pass without
        // MainActivity being started.
        assertNull(started(launch, 100));
        launch.ageTipDialog.findViewById(R.id.age_tip_close).performClick();
        assertEquals(1, started(launch, 500).getIntExtra("Examine", -1));
    }

    @Test
    public void failuresStartTheBundledGame() throws Exception {
        server.brokenZip = true;
        // A broken zip falls back to the bundled game (Examine 0) and stores no GameVersion, so
        // the next launch will try again.
        assertEquals(0, launch().getIntExtra("Examine", -1));
        assertEquals("", app.getSharedPreferences("PrefsFile", 0).getString("GameVersion", ""));

        server.down = true;
        Intent intent = launch();
        assertEquals(0, intent.getIntExtra("Examine", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // With the server down, the bundled assets URL is loaded with its own query string.
        assertEquals(app.getString(R.string.assets_game_url) + "?examine=0&pid=PLAYER_ID_PLACEHOLDER&debug=true&skipGuide=1", main.egretEngine.url);
    }

    @Test
    public void privacyRefusedKeepsAskingAndAcceptedStartsTheSdksAndLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The game's login call brings up the privacy dialog before anything else happens.
        main.egretEngine.callFromGame("TTOneGameLogin", "");
        ShadowLooper.idleMainLooper();
        PrivacyDialog privacy = (PrivacyDialog) ShadowDialog.getLatestDialog();
        // Refusing shows the toast and keeps the dialog open, and first_install stays false.
        privacy.findViewById(R.id.privacy_no).performClick();
        assertEquals("您必须同意协议，才能正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());
        assertFalse(Util.getBoolForKey(app, "first_install", false));

        privacy.findViewById(R.id.privacy_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Util.getBoolForKey(app, "first_install", false));
        assertNotNull(MediationManager.getInstance());
        // Polls up to 300 times at 10 ms. executePendingTransactions applies committed fragment
        // transactions so that the login dialog can be found by its tag.
        for (int i = 0; i < 300 && main.getSupportFragmentManager().findFragmentByTag("LoginRegisterDialog") == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // If the assert fails, its message lists the fragments that are present.
        assertNotNull(main.getSupportFragmentManager().getFragments().toString(), main.getSupportFragmentManager().findFragmentByTag("LoginRegisterDialog"));
    }

    @Test
    public void aNewMainActivityHearsTheAntiAddictionExitAgain() {
        // MainApplication adds each MainActivity to activityList when it is created and removes it
        // when it is destroyed. A second MainActivity has to register the helper's anti-addiction
        // listener with the SDK again.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        assertTrue(((MainApplication) app).activityList.contains(first.get()));
        first.destroy();
        assertFalse(((MainApplication) app).activityList.contains(first.get()));
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        assertTrue(((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).antiAddictionListeners
                .contains(OneGameSDKHelper.getInstance().antiAddictionListener));
    }
}
