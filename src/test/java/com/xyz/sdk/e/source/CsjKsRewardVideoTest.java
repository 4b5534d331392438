package com.xyz.sdk.e.source;

import static com.xyz.sdk.AdTestEnv.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.AdTestEnv.Card;
import com.xyz.sdk.AdTestEnv.Events;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.display.MaterialViewSpec;
import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stub.ad.AdServerStub;

/**
 * The app's reward button (RewardVideoHelper) through MediationManager to the csj and kuaishou
 * adapters and their SDK stand-ins, with the ad server stand-in serving a one-plan reward slot;
 * and their banner, feed, template feed and draw ads, loaded through MediationManager by the
 * plan's tag id and shown or rendered (FJDisplayTools) into the caller's views.
 * The ad SDK is process-wide: each test starts it anew and leaves no started SDK to the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjKsRewardVideoTest {
    private AdServerStub server;

    @Before
    public void startServer() throws Exception {
        server = AdServerStub.start();
    }

    @After
    public void stopServer() {
        server.stop();
        AdTestEnv.reset();
    }

    @Test
    public void csjRewardVideoPlaysToTheReward() throws Exception {
        Object result = play("toutiaosdk", "9001");
        assertTrue(((RewardVideoResult) result).isVerified());
    }

    @Test
    public void csjRefusesACodeIdThatIsNoNumber() throws Exception {
        assertTrue(play("toutiaosdk", "TOUTIAO_SLOT_ID") instanceof RewardVideoError);
        assertEquals("400", AdTestEnv.report(server, "sdkret").get("errorcode"));
    }

    @Test
    public void kuaishouRewardVideoPlaysToTheReward() throws Exception {
        Object result = play("kuaishousdk", "7001");
        assertTrue(((RewardVideoResult) result).isVerified());
    }

    @Test
    public void kuaishouFailsAPositionIdThatIsNoNumber() throws Exception {
        assertTrue(play("kuaishousdk", "KUAISHOU_SLOT_ID") instanceof RewardVideoError);
        assertEquals("90001", AdTestEnv.report(server, "sdkret").get("errorcode"));
    }

    @Test
    public void csjBannerFeedAndDrawLoadByThePlansTagIdShowAndClick() throws Exception {
        server.putSlot("bannercsj", AdTestEnv.slot("toutiaosdk", "9101"));
        server.putSlot("feedcsj", AdTestEnv.slot("toutiaosdk", "9102"));
        server.putSlot("drawcsj", AdTestEnv.slot("toutiaosdk", "9103"));
        AdTestEnv.start(server);
        AdTestEnv.awaitSlot("drawcsj", "draw_video_feed", config -> true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdTestEnv.Result<IBannerMaterial> banner = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadBannerMaterial(scene("bannercsj"), banner);
        AdTestEnv.await(() -> banner.material != null || banner.error != null);
        assertEquals(null, banner.error);
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        Events events = new Events();
        banner.material.show(box, events);
        AdTestEnv.await(() -> events.seen.contains("show"));
        click(box);
        assertEquals(Arrays.asList("show", "click"), events.seen);

        renderShowAndClick(activity, "feedcsj", false);
        renderShowAndClick(activity, "drawcsj", true);
    }

    @Test
    public void kuaishouTemplateFeedAndDrawRenderShowAndClick() throws Exception {
        server.putSlot("feedtplks", AdTestEnv.slot("kuaishousdk", "7101", "istemplate", 1));
        server.putSlot("drawks", AdTestEnv.slot("kuaishousdk", "7102"));
        AdTestEnv.start(server);
        AdTestEnv.awaitSlot("drawks", "draw_video_feed", config -> true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        renderShowAndClick(activity, "feedtplks", false);
        renderShowAndClick(activity, "drawks", true);
    }

    /** Loads a feed (or draw) ad of pgtype, renders it into a card on activity, and sees its show and a click reach the caller. */
    private static void renderShowAndClick(Activity activity, String pgtype, boolean draw) throws Exception {
        AdTestEnv.Result<IEmbeddedMaterial> feed = new AdTestEnv.Result<>();
        AdTestEnv.Result<IDrawVideoMaterial> drawVideo = new AdTestEnv.Result<>();
        if (draw) {
            MediationManager.getInstance().loadDrawVideoMaterial(scene(pgtype), drawVideo);
        } else {
            MediationManager.getInstance().loadEmbeddedMaterial(scene(pgtype), feed);
        }
        AdTestEnv.Result<?> result = draw ? drawVideo : feed;
        AdTestEnv.await(() -> result.material != null || result.error != null);
        assertEquals(pgtype, null, result.error);

        Card card = new Card(activity);
        activity.setContentView(card);
        MaterialViewSpec spec = new MaterialViewSpec();
        spec.context = activity;
        // Draw video shows in style 32.
        spec.mSupportStyles = new int[]{32};
        Events events = new Events();
        FJDisplayTools.render(card, (IEmbeddedMaterial) result.material, spec, events);
        AdTestEnv.await(() -> events.seen.contains("show"));
        click(card);
        assertEquals(pgtype, Arrays.asList("show", "click"), events.seen);
    }

    /** Clicks the first view (depth first) that listens for clicks. */
    private static boolean click(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the ad SDK against the server, whose reward slot has one plan of platform with
     * tagId, asks the app for a reward video, and gives what its listener heard: a
     * RewardVideoResult or a RewardVideoError.
     */
    private Object play(String platform, String tagId) throws Exception {
        server.putSlot("rewardvideonormal", AdTestEnv.slot(platform, tagId, "appid", "5001").put("ot", "5000"));
        AdTestEnv.start(server);
        AdTestEnv.awaitSlot("rewardvideonormal", "reward_video", config -> tagId.equals(config.takePlan().get(0).tagId));

        List<Object> heard = AdTestEnv.showRewardVideo("").heard;
        assertEquals(1, heard.size());
        return heard.get(0);
    }
}
