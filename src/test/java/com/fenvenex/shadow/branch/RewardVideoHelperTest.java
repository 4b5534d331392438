/*
 * Runs the app's reward video through the ad SDK, which is started against a local AdServerStub
 * whose polled slot names the gdt network. The tests cover a server plan that plays, rewards and
 * reports, the fallback to the built-in plans when the server has no config, the errors from an
 * empty plan and from a rejected tag id, and a second show while a video is still playing. After
 * each test the server is stopped and AdTestEnv is reset, because the SDK is process-wide.
 */
package com.fenvenex.shadow.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.SceneInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stub.ad.AdServerStub;

/** The app's reward video through RewardVideoHelper, the ad SDK and the gdt stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoHelperTest {
    /**
     * Created for each test in startSdk and stopped in stop().
     */
    private AdServerStub server;
    /**
     * Listener that records the outcome of a show: result on success and error on failure.
     */
    private AdTestEnv.Reward reward;

    @After
    public void stop() {
        server.stop();
        AdTestEnv.reset();
    }

    /** Starts the ad SDK as the app does; a non-null slot is what the server's poll gives. */
    private void startSdk(JSONObject slot) throws Exception {
        server = AdServerStub.start();
        // With a null slot nothing is put on the server and there is nothing to wait for, so the
        // SDK falls back to its built-in plans.
        if (slot != null) {
            server.putSlot("rewardvideonormal", slot);
        }
        AdTestEnv.start(server);
        if (slot != null) {
            // Accepts any config: the point is only to wait until the poll has stored the slot
            // before the video is shown.
            AdTestEnv.awaitSlot("rewardvideonormal", "reward_video", config -> true);
        }
    }

    @Test
    public void aServerGdtPlanPlaysRewardsAndReports() throws Exception {
        startSdk(AdTestEnv.slot("gdtsdk", "2202"));
        reward = AdTestEnv.showRewardVideo("g7");
        assertNull(reward.error);
        assertTrue(reward.result.isVerified());
        // Every one of the four reports has to carry the plan's platform and tag id and the game
        // type given to showRewardVideo; the key is used as the assert message so a failure names
        // which report it was.
        for (String key : new String[]{"sdkreq", "sdkret", "sdkshow", "sdkfinalplay"}) {
            Map<String, String> report = AdTestEnv.report(server, key);
            assertEquals(key, "gdtsdk", report.get("platform"));
            assertEquals(key, "2202", report.get("tagid"));
            assertEquals(key, "g7", report.get("gametype"));
        }
    }

    @Test
    public void withoutAServerConfigTheBuiltInPlansReachGdt() throws Exception {
        startSdk(null);
        reward = AdTestEnv.showRewardVideo("g7");
        assertNull(reward.error);
        assertTrue(reward.result.isVerified());
        // The built-in plan uses its own tag id, and this is what shows up in the show report.
        assertEquals("GDT_SLOT_ID", AdTestEnv.report(server, "sdkshow").get("tagid"));
    }

    @Test
    public void noPlanForTheSceneIsAnError() throws Exception {
        // The slot is kept but its plan list is replaced with an empty array, so the scene has no
        // plan to load.
        startSdk(AdTestEnv.slot("gdtsdk", "2202").put("plan", new JSONArray()));
        reward = AdTestEnv.showRewardVideo("g7");
        assertNull(reward.result);
        assertNotNull(reward.error);
    }

    @Test
    public void aGdtLoadErrorIsAnError() throws Exception {
        // The stand-in refuses an empty placement id, as the plan's tag id is passed on.
        startSdk(AdTestEnv.slot("gdtsdk", ""));
        reward = AdTestEnv.showRewardVideo("g7");
        assertNull(reward.result);
        assertNotNull(reward.error);
    }

    @Test
    public void aSecondShowWhileAGdtVideoPlaysIsRefused() throws Exception {
        startSdk(AdTestEnv.slot("gdtsdk", "2202"));
        SceneInfo scene = AdTestEnv.scene("rewardvideonormal");
        // The slot type is set by hand because this test loads through MediationManager directly
        // instead of going through showRewardVideo.
        scene.setSlotType("reward_video");
        AdTestEnv.Result<IRewardVideoMaterial> loaded = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadRewardVideoMaterial(scene, loaded);
        AdTestEnv.await(() -> loaded.material != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reward = new AdTestEnv.Reward();
        // The first show is accepted and starts playback.
        assertTrue(loaded.material.show(activity, reward));
        // The first video has not closed yet (the stand-in plays it on the main looper).
        assertFalse(loaded.material.show(activity, new AdTestEnv.Reward()));
        // Waits until the first listener has heard anything, and then checks that the first video
        // still earned its reward even though a second show was refused.
        AdTestEnv.await(() -> !reward.heard.isEmpty());
        assertTrue(reward.result.isVerified());
    }
}
