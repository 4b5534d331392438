package com.fenvenex.shadow.branch;

import static com.xyz.sdk.AdTestEnv.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.hezan.sdk.XMNative;
import com.huawei.openalliance.ad.inter.HiAd;
import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.AdTestEnv.Card;
import com.xyz.sdk.AdTestEnv.Events;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.display.MaterialViewSpec;
import com.xyz.sdk.e.source.baidu.BDAdView;
import com.xyz.sdk.e.source.baidu.RewardVideoDispatcher;
import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stub.ad.AdServerStub;

/**
 * The app's reward video (RewardVideoHelper through MediationManager) on a server plan naming
 * the hezan, baidu or huawei network, each on its SDK stand-in, and each network's other formats
 * loaded through MediationManager and shown, or rendered into the caller's card with
 * FJDisplayTools. The ad SDK is process-wide: each test starts it anew and leaves no started SDK
 * to the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkRewardVideoTest {
    private AdServerStub server;
    private AdTestEnv.Reward reward;

    @After
    public void stop() {
        server.stop();
        AdTestEnv.reset();
    }

    /** Starts the ad SDK as the app does, the server's poll giving one plan of the platform. */
    private void showRewardVideo(String platform, String tagId) throws Exception {
        server = AdServerStub.start();
        server.putSlot("rewardvideonormal", AdTestEnv.slot(platform, tagId));
        AdTestEnv.start(server);
        // A config an earlier test polled stays stored until this start's poll replaces it.
        AdTestEnv.awaitSlot("rewardvideonormal", "reward_video", config -> platform.equals(config.takePlan().get(0).platform)
                && tagId.equals(config.takePlan().get(0).tagId));
        reward = AdTestEnv.showRewardVideo("g7");
    }

    private void assertRewardedThrough(String platform) throws Exception {
        assertNull(reward.error);
        assertTrue(reward.result.isVerified());
        Map<String, String> show = AdTestEnv.report(server, "sdkshow");
        assertEquals(platform, show.get("platform"));
        assertEquals("2202", show.get("tagid"));
    }

    /** The caller got an error, and the SDK's return report names the network's own error code. */
    private void assertRefusedBy(String platform, int code) throws Exception {
        assertNull(reward.result);
        assertNotNull(reward.error);
        Map<String, String> ret = AdTestEnv.report(server, "sdkret");
        assertEquals(platform, ret.get("platform"));
        assertEquals(String.valueOf(code), ret.get("errorcode"));
    }

    @Test
    public void aHezanPlanPlaysAndRewards() throws Exception {
        showRewardVideo("hezan", "2202");
        assertRewardedThrough("hezan");
    }

    @Test
    public void aBaiduPlanPlaysAndRewards() throws Exception {
        showRewardVideo("baidusdk", "2202");
        assertRewardedThrough("baidusdk");
    }

    /** A Baidu video that the user skips, then closes, completes without the reward. */
    @Test
    public void aSkippedBaiduVideoGivesNoReward() throws Exception {
        startFormats("baidusdk", "rewardvideonormal", "reward_video");
        AdTestEnv.Result<IRewardVideoMaterial> loaded = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadRewardVideoMaterial(scene("rewardvideonormal"), loaded);
        AdTestEnv.await(() -> loaded.material != null);
        reward = new AdTestEnv.Reward();
        ((RewardVideoDispatcher) field(loaded.material, "dispatcher")).setListener(reward);
        // The SDK's player as it reports a skip and then the close.
        RewardVideoAd.RewardVideoAdListener player = (RewardVideoAd.RewardVideoAdListener) field(field(loaded.material, "ad"), "listener");
        player.onAdShow();
        player.onAdSkip(0.3f);
        player.onAdClose(0.3f);
        assertFalse(reward.result.isVerified());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aHuaweiPlanPlaysAndRewards() throws Exception {
        showRewardVideo("huaweisdk", "2202");
        assertRewardedThrough("huaweisdk");
    }

    // The stand-ins refuse a request without an ad slot id; the plan's tag id is that id.

    @Test
    public void aHezanLoadErrorReachesTheCaller() throws Exception {
        showRewardVideo("hezan", "");
        assertRefusedBy("hezan", XMNative.ERROR_NO_TAG_ID);
    }

    @Test
    public void aBaiduLoadErrorReachesTheCaller() throws Exception {
        showRewardVideo("baidusdk", "");
        // BaiduRewardVideoLoader gives every SDK failure code -1.
        assertRefusedBy("baidusdk", -1);
    }

    @Test
    public void aHuaweiLoadErrorReachesTheCaller() throws Exception {
        showRewardVideo("huaweisdk", "");
        assertRefusedBy("huaweisdk", HiAd.ERROR_NO_AD_ID);
    }

    /** Starts the ad SDK, the server's poll giving each page type (with its slot, in pairs) one plan of the platform. */
    private Activity startFormats(String platform, String... pgtypeSlots) throws Exception {
        server = AdServerStub.start();
        for (int i = 0; i < pgtypeSlots.length; i += 2) {
            server.putSlot(pgtypeSlots[i], AdTestEnv.slot(platform, "2202"));
        }
        AdTestEnv.start(server);
        int last = pgtypeSlots.length - 2;
        AdTestEnv.awaitSlot(pgtypeSlots[last], pgtypeSlots[last + 1], config -> platform.equals(config.takePlan().get(0).platform));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Loads a feed ad of feedPgtype and a draw video of drawPgtype (when given). */
    private static List<IEmbeddedMaterial> loadFeedAndDraw(String feedPgtype, String drawPgtype) throws Exception {
        AdTestEnv.Result<IEmbeddedMaterial> feed = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadEmbeddedMaterial(scene(feedPgtype), feed);
        AdTestEnv.Result<IDrawVideoMaterial> draw = new AdTestEnv.Result<>();
        if (drawPgtype != null) {
            MediationManager.getInstance().loadDrawVideoMaterial(scene(drawPgtype), draw);
        }
        AdTestEnv.await(() -> feed.material != null && (drawPgtype == null || draw.material != null));
        return drawPgtype == null ? Collections.singletonList(feed.material) : Arrays.asList(feed.material, draw.material);
    }

    /**
     * Renders material into a card on the activity's screen; its show and a tap reach the caller:
     * on the title, or on the card's content where the network takes taps on the whole card.
     */
    private static void renderShowsAndClicks(Activity activity, IEmbeddedMaterial material) throws Exception {
        Card card = new Card(activity);
        activity.setContentView(card);
        MaterialViewSpec spec = new MaterialViewSpec();
        spec.context = activity;
        // Image ads show in style 1 or 2, draw video in style 32.
        spec.mSupportStyles = new int[]{1, 2, 32};
        Events events = new Events();
        FJDisplayTools.render(card, material, spec, events);
        AdTestEnv.await(() -> events.seen.contains("show"));
        card.title.performClick();
        if (!events.seen.contains("click")) {
            card.content.performClick();
        }
        AdTestEnv.await(() -> events.seen.contains("click"));
        assertEquals("show", events.seen.get(0));
    }

    @Test
    public void aHezanPlanRendersItsFeedAndItsDrawVideo() throws Exception {
        Activity activity = startFormats("hezan", "feedhezan", "feed", "drawhezan", "draw_video_feed");
        for (IEmbeddedMaterial material : loadFeedAndDraw("feedhezan", "drawhezan")) {
            renderShowsAndClicks(activity, material);
        }
    }

    @Test
    public void aBaiduPlanShowsItsBannerAndRendersItsFeedAndItsDrawVideo() throws Exception {
        Activity activity = startFormats("baidusdk", "bannerbaidu", "banner", "feedbaidu", "feed", "drawbaidu", "draw_video_feed");
        for (IEmbeddedMaterial material : loadFeedAndDraw("feedbaidu", "drawbaidu")) {
            renderShowsAndClicks(activity, material);
        }

        AdTestEnv.Result<IBannerMaterial> banner = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadBannerMaterial(scene("bannerbaidu"), banner);
        AdTestEnv.await(() -> banner.material != null);
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        Events events = new Events();
        banner.material.show(box, events);
        AdTestEnv.await(() -> events.seen.contains("show"));
        ((BDAdView) banner.material).adView.performClick();
        assertEquals(Arrays.asList("show", "click"), events.seen);
    }

    @Test
    public void aHuaweiPlanRendersItsFeedAndItsSplashPresentsForItsSecondsThenDismisses() throws Exception {
        Activity activity = startFormats("huaweisdk", "feedhuawei", "feed", "splashhuawei", "splash");
        renderShowsAndClicks(activity, loadFeedAndDraw("feedhuawei", null).get(0));
        // A view the caller made and has not placed yet binds too, inside the SDK's view.
        FrameLayout unplaced = new FrameLayout(activity);
        View bound = loadFeedAndDraw("feedhuawei", null).get(0).bindView(unplaced, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, new Events());
        assertSame(bound, unplaced.getParent());

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Events events = new Events();
        MediationManager.getInstance().createSplashManager("splashhuawei")
                .loadSplash(activity, container, scene("splashhuawei"), events);
        AdTestEnv.await(() -> events.seen.contains("present"));
        // Shown for its seconds on the main loop's clock: no dismiss within the first four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Collections.singletonList("present"), events.seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("present", "dismiss"), events.seen);
    }
}
