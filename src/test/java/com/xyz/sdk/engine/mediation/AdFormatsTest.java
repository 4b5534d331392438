/*
 * Runs each ad format end to end against one server and one SDK shared by all tests. startServer
 * registers a slot for every pgtype before the first test, and sdk() starts the SDK once through
 * AdTestEnv.startOnce and builds a fresh activity for each test. Each test loads by scene(pgtype),
 * waits with AdTestEnv.await for the asynchronous callbacks, then checks the listener's event list
 * and the reports the server received. Every slot a test needs is put in startServer, which runs
 * before the SDK is started, so the shared SDK can answer every scene.
 */
package com.xyz.sdk.engine.mediation;

import static com.xyz.sdk.AdTestEnv.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.shadow.branch.BannerHelper;
import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.AdTestEnv.Card;
import com.xyz.sdk.AdTestEnv.Events;
import com.xyz.sdk.ads.source.gdt.GdtBannerMaterial;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.display.MaterialViewSpec;
import com.xyz.sdk.e.mediation.impl.SplashAdManager;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import stub.ad.AdServerStub;

/**
 * Banner, interstitial, full-screen video, feed, draw video and splash through MediationManager
 * and the gdt stand-in, the self-render interstitial through the jd stand-in, and their error
 * paths. The SDK is process-wide (one MediationManager, one lifecycle observer), so this class
 * asks for its own sandbox (instrumentedPackages) and shares one SDK and one ad server stand-in
 * between its tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "stub.ad")
public class AdFormatsTest {

    /**
     * Static so that every test reaches the same server; it is created once in startServer and
     * stopped once in stopServer.
     */
    private static AdServerStub server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServerStub.start();
        server.putSlot("bannernd", AdTestEnv.slot("gdtsdk", "b-1"));
        server.putSlot("interstitialnd", AdTestEnv.slot("gdtsdk", "i-1", "istemplate", 1));
        server.putSlot("fullvideond", AdTestEnv.slot("gdtsdk", "f-1"));
        server.putSlot("feednd", AdTestEnv.slot("gdtsdk", "n-1"));
        server.putSlot("drawnd", AdTestEnv.slot("gdtsdk", "d-1"));
        server.putSlot("splashnd", AdTestEnv.slot("gdtsdk", "s-1"));
        // The off slots set onoff to false; the error test expects their loads to end in the
        // caller's error rather than in a material.
        server.putSlot("banneroff", AdTestEnv.slot("gdtsdk", "b-2").put("onoff", false));
        server.putSlot("splashoff", AdTestEnv.slot("gdtsdk", "s-2").put("onoff", false));
        server.putSlot("srinterstitialjd", AdTestEnv.slot("jingdongsdk", "7708"));
        // gdt has no self-render interstitial loader, and vivo has no adapter in the tree.
        server.putSlot("srinterstitialnd", AdTestEnv.slot("gdtsdk", "r-1"));
        // No adapter serves this platform, so the error test expects this splash to end in timeout
        // rather than error.
        server.putSlot("splashvivo", AdTestEnv.slot("vivosdk", "s-3"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void sdk() throws Exception {
        // Only the first call starts the SDK, since the SDK is shared; the activity is rebuilt for
        // every test so each test shows on a live one.
        AdTestEnv.startOnce(server, "splashvivo", "splash");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerHelperShowsTheBannerOverTheActivityAndItsShowAndClickAreReported() throws Exception {
        BannerHelper helper = new BannerHelper(activity);
        helper.showBanner();
        // showBanner loads asynchronously, so the test polls until the helper holds a material
        // before it reads the view.
        AdTestEnv.await(() -> helper.material != null);
        // The cast matches the bannernd slot, whose one plan is gdtsdk.
        View banner = ((GdtBannerMaterial) helper.material).bannerView;
        AdTestEnv.await(banner::isAttachedToWindow);
        // Asks the server for an sdkshow report whose tagid is b-1, tying the show to this slot's
        // plan.
        AdTestEnv.report(server, "sdkshow", "tagid", "b-1");

        banner.performClick();
        AdTestEnv.report(server, "sdkclk", "tagid", "b-1");

        helper.hideBanner();
        // Runs the main looper's pending work so that whatever hideBanner started takes effect
        // before the parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, banner.getParent());
    }

    @Test
    public void interstitialAndFullScreenVideoShowAndClose() throws Exception {
        // Both formats give an IInterstitialMaterial and share the show and close flow; only the
        // load method differs.
        for (String pgtype : Arrays.asList("interstitialnd", "fullvideond")) {
            AdTestEnv.Result<IInterstitialMaterial> result = new AdTestEnv.Result<>();
            if (pgtype.equals("interstitialnd")) {
                MediationManager.getInstance().loadInterstitialMaterial(scene(pgtype), result);
            } else {
                MediationManager.getInstance().loadInterstitialFullVideoMaterial(scene(pgtype), result);
            }
            AdTestEnv.await(() -> result.material != null);
            Events events = new Events();
            result.material.show(activity, events);
            AdTestEnv.await(() -> events.seen.contains("close"));
            // The pgtype is the assertion message, so a failure names the format.
            assertEquals(pgtype, Arrays.asList("show", "close"), events.seen);
        }
    }

    @Test
    public void feedAndDrawVideoRenderIntoTheCallersCardAndPlay() throws Exception {
        AdTestEnv.Result<IEmbeddedMaterial> feed = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadEmbeddedMaterial(scene("feednd"), feed);
        AdTestEnv.Result<IDrawVideoMaterial> draw = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadDrawVideoMaterial(scene("drawnd"), draw);
        // The two loads run at once, and the test waits for both materials before rendering either
        // one.
        AdTestEnv.await(() -> feed.material != null && draw.material != null);

        // The list is typed as IEmbeddedMaterial, so the draw material goes through the same
        // render path as the feed material.
        for (IEmbeddedMaterial material : Arrays.<IEmbeddedMaterial>asList(feed.material, draw.material)) {
            // A new card becomes the content for each material, so the second render starts from
            // empty views.
            Card card = new Card(activity);
            activity.setContentView(card);
            MaterialViewSpec spec = new MaterialViewSpec();
            spec.context = activity;
            // Feed video shows in style 8, draw video in style 32.
            spec.mSupportStyles = new int[]{8, 32};
            Events events = new Events();
            FJDisplayTools.render(card, material, spec, events);

            assertEquals(material.getTitle(), card.title.getText().toString());
            // The video cell shows, and the network's video surface is in it.
            assertEquals(View.VISIBLE, card.media.videoCell.getRoot().getVisibility());
            assertEquals(View.GONE, card.media.imageCell.getRoot().getVisibility());
            // Exactly one child is expected in the video cell: the network's video view.
            assertEquals(1, ((ViewGroup) card.media.videoCell.getRoot()).getChildCount());
            AdTestEnv.await(() -> events.seen.contains("show"));

            // A click on the rendered title should reach the listener as click.
            card.title.performClick();
            AdTestEnv.await(() -> events.seen.contains("click"));
        }
    }

    @Test
    public void splashPresentsInTheContainerAndDismisses() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Events events = new Events();
        MediationManager.getInstance().createSplashManager("splashnd")
                .loadSplash(activity, container, scene("splashnd"), events);
        AdTestEnv.await(() -> events.seen.contains("present"));
        // The ad shows for its five seconds on the main loop's clock, then is dismissed once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds is short of five, so only present has been heard; two more seconds bring
        // the clock to six, past five, and dismiss follows.
        assertEquals(Collections.singletonList("present"), events.seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("present", "dismiss"), events.seen);
        // After dismiss the container still holds one child, and that child still has content of
        // its own.
        assertEquals(1, container.getChildCount());
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildCount() > 0);
        AdTestEnv.report(server, "sdkshow", "tagid", "s-1");
    }

    @Test
    public void aSplashRoundIsFinishedWhenItsOnlyLoadedAdIsGoneAndTheOtherFailed() {
        // This test needs no SDK or server. Two requests with prices -2 and 1 and an empty set of
        // loaded splashes are expected to count as a finished round.
        SplashAdManager.LoadState state = new SplashAdManager.LoadState();
        state.requestCount = 2;
        state.biddingPrices = new int[]{-2, 1};
        assertTrue(MaterialUtils.isSplashLoadFinished(state, new TreeSet<NativeSplashMaterial>()));
    }

    @Test
    public void jdSelfRenderInterstitialRendersIntoTheCallersCardShowsClicksAndCloses() throws Exception {
        AdTestEnv.Result<ISRInterstitialMaterial> result = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadSelfRenderInterstitialMaterial(scene("srinterstitialjd"), result);
        AdTestEnv.await(() -> result.material != null);
        View close = new View(activity);
        // The close view is handed to the renderer through getCloseView and added to the card, so
        // a click on it can reach the listener as close.
        Card card = new Card(activity) {
            @Override public View getCloseView() { return close; }
        };
        card.content.addView(close);
        activity.setContentView(card);
        MaterialViewSpec spec = new MaterialViewSpec();
        spec.context = activity;
        Events events = new Events();
        FJDisplayTools.render(card, result.material, spec, events);

        assertEquals(result.material.getTitle(), card.title.getText().toString());
        AdTestEnv.await(() -> events.seen.contains("show"));
        // This report is matched by platform rather than by tag id.
        AdTestEnv.report(server, "sdkshow", "platform", "jingdongsdk");
        card.title.performClick();
        close.performClick();
        // The clicks are asserted without awaiting, so click and close are expected to arrive
        // during performClick.
        assertEquals(Arrays.asList("show", "click", "close"), events.seen);
    }

    @Test
    public void aSceneSwitchedOffOrWithoutALoaderEndsInTheCallersError() throws Exception {
        AdTestEnv.Result<IBannerMaterial> off = new AdTestEnv.Result<>();
        // Four failing scenes start together: a banner and a splash with onoff false, and a
        // self-render interstitial and a splash whose plans have no loader.
        MediationManager.getInstance().loadBannerMaterial(scene("banneroff"), off);
        AdTestEnv.Result<ISRInterstitialMaterial> noLoader = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadSelfRenderInterstitialMaterial(scene("srinterstitialnd"), noLoader);
        Events splashOff = new Events();
        MediationManager.getInstance().createSplashManager("splashoff")
                .loadSplash(activity, new FrameLayout(activity), scene("splashoff"), splashOff);
        Events splashNoLoader = new Events();
        MediationManager.getInstance().createSplashManager("splashvivo")
                .loadSplash(activity, new FrameLayout(activity), scene("splashvivo"), splashNoLoader);

        // The splash with no adapter is left out here; it ends on the main looper's clock, which
        // the loop below advances.
        AdTestEnv.await(() -> off.error != null && noLoader.error != null && !splashOff.seen.isEmpty());
        assertEquals(2, off.error.getCode());
        assertEquals(90002, noLoader.error.getCode());
        assertEquals(Collections.singletonList("error"), splashOff.seen);
        // Each round sleeps 20 ms of real time and advances the main clock by 200 ms, so at most
        // 50 rounds give 10 s of looper time for the timeout.
        for (int i = 0; i < 50 && splashNoLoader.seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(Collections.singletonList("timeout"), splashNoLoader.seen);
    }
}
