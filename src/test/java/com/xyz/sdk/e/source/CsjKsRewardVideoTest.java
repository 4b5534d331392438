package com.xyz.sdk.e.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.ad.AdServerStub;

/**
 * The app's reward button (RewardVideoHelper) through MediationManager to the csj and kuaishou
 * adapters and their SDK stand-ins, with the ad server stand-in serving a one-plan reward slot.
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
