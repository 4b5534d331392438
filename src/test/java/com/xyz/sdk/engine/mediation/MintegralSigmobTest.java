package com.xyz.sdk.engine.mediation;

import static com.xyz.sdk.AdTestEnv.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.AdTestEnv.Card;
import com.xyz.sdk.AdTestEnv.Events;
import com.xyz.sdk.bidding.BannerMaterial;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.display.MaterialViewSpec;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import stub.ad.AdServerStub;

/**
 * The mintegral (mtgsdk) and sigmob (sigmobsdk) reward videos, mintegral's template feed and
 * sigmob's feed through MediationManager and the two SDK stand-ins, each registered by its
 * initializer from the polled slot config (mintegral also through its bidding path), and their
 * load errors. The SDK is process-wide, so this class asks for its own sandbox
 * (instrumentedPackages) and shares one SDK and one ad server stand-in between its tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"stub.ad", "com.mbridge.msdk"})
public class MintegralSigmobTest {

    private static AdServerStub server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServerStub.start();
        server.putSlot("rewardmtg", AdTestEnv.slot("mtgsdk", "31001"));
        // An unpriced plan (negative weight) takes the bidding path: a bid, then a load by its token.
        server.putSlot("rewardmtgbid", AdTestEnv.slot("mtgsdk", "31002", "weights", "-1"));
        server.putSlot("rewardsig", AdTestEnv.slot("sigmobsdk", "e2b5a7c1"));
        server.putSlot("feedtplmtg", AdTestEnv.slot("mtgsdk", "31003", "istemplate", 1));
        server.putSlot("feedsig", AdTestEnv.slot("sigmobsdk", "e2b5a7c2"));
        server.putSlot("bannermtg", AdTestEnv.slot("mtgsdk", "31004"));
        // The ad networks answer a load for an empty unit or placement id with an error.
        server.putSlot("rewardmtgnoid", AdTestEnv.slot("mtgsdk", ""));
        server.putSlot("rewardsignoid", AdTestEnv.slot("sigmobsdk", ""));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void sdk() throws Exception {
        AdTestEnv.startOnce(server, "rewardsignoid", "reward_video");
        // The loaders build the SDK's ad on the live top activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static IEmbeddedMaterial load(String pgtype) throws Exception {
        AdTestEnv.Result<IEmbeddedMaterial> result = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadEmbeddedMaterial(scene(pgtype), result);
        AdTestEnv.await(() -> result.material != null || result.error != null);
        assertNotNull(pgtype + ": " + result.error, result.material);
        return result.material;
    }

    /** Renders material into a new card on the activity. */
    private Card render(IEmbeddedMaterial material, Events events) {
        Card card = new Card(activity);
        activity.setContentView(card);
        MaterialViewSpec spec = new MaterialViewSpec();
        spec.context = activity;
        spec.mSupportStyles = new int[]{3};
        FJDisplayTools.render(card, material, spec, events);
        return card;
    }

    @Test
    public void mintegralTemplateFeedShowsAndClicksForTheCallerThatShowsIt() throws Exception {
        IEmbeddedMaterial shown = load("feedtplmtg");
        // A later load of the same unit (as the pool's refill) leaves the shown ad's events with it.
        load("feedtplmtg");
        Events events = new Events();
        Card card = render(shown, events);
        // The ad's view is shown when attached and clicked by a click.
        card.template.getChildAt(0).performClick();
        AdTestEnv.await(() -> events.seen.contains("click"));
        assertEquals(Arrays.asList("show", "click"), events.seen);
    }

    @Test
    public void sigmobFeedShowsAndClicksForTheCaller() throws Exception {
        Events events = new Events();
        Card card = render(load("feedsig"), events);
        card.title.performClick();
        AdTestEnv.await(() -> events.seen.contains("click"));
        assertEquals(Arrays.asList("show", "click"), events.seen);
    }

    @Test
    public void mintegralBannerClosedInItsSdkReachesTheCallerOnce() throws Exception {
        AdTestEnv.Result<IBannerMaterial> banner = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadBannerMaterial(scene("bannermtg"), banner);
        AdTestEnv.await(() -> banner.material != null);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Events events = new Events();
        banner.material.show(container, events);
        // What the adapter's SDK listener calls on the user's close.
        ((BannerMaterial) banner.material).notifyClosed();
        assertEquals(1, Collections.frequency(events.seen, "close"));
    }

    @Test
    public void rewardVideosPlayToTheEndAndReward() throws Exception {
        for (String pgtype : Arrays.asList("rewardmtg", "rewardmtgbid", "rewardsig")) {
            AdTestEnv.Result<IRewardVideoMaterial> result = new AdTestEnv.Result<>();
            MediationManager.getInstance().loadRewardVideoMaterial(scene(pgtype), result);
            AdTestEnv.await(() -> result.material != null || result.error != null);
            assertNotNull(pgtype + ": " + result.error, result.material);

            AdTestEnv.Reward reward = new AdTestEnv.Reward();
            assertTrue(result.material.show(activity, reward));
            AdTestEnv.await(() -> !reward.heard.isEmpty());
            assertTrue(pgtype, reward.videoComplete && reward.result != null && reward.result.isVerified());
        }
    }

    @Test
    public void aLoadTheNetworkRefusesEndsInTheCallersErrorAndItsReasonIsReported() throws Exception {
        String[][] cases = {{"rewardmtgnoid", "mtgsdk", "unit id is empty"}, {"rewardsignoid", "sigmobsdk", "placement id is empty"}};
        for (String[] c : cases) {
            AdTestEnv.Result<IRewardVideoMaterial> result = new AdTestEnv.Result<>();
            MediationManager.getInstance().loadRewardVideoMaterial(scene(c[0]), result);
            AdTestEnv.await(() -> result.material != null || result.error != null);
            assertNotNull(c[0], result.error);
            // The caller hears only that no ad came; the network's own reason goes to the ad server.
            AdTestEnv.report(server, "sdkret", "platform", c[1], "errormessage", c[2]);
        }
    }
}
