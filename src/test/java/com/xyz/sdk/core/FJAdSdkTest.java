package com.xyz.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenvenex.shadow.branch.configs.ClientDefaultConfigProvider;
import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.components.config.LinkUrlManager;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.core.mediation.config.SlotConfigLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import stub.ad.AdServerStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FJAdSdkTest {

    @Test
    public void initStoresThePolledSlotConfigAndAVtaUpdatePollsAgain() throws Exception {
        AdServerStub server = AdServerStub.start();
        try {
            server.putSlot("rewardvideonormal", new JSONObject("{\"onoff\":true,\"ot\":\"2000\",\"numOfReq\":1,"
                    + "\"plan\":[{\"platform\":\"gdtsdk\",\"weights\":\"100\",\"appid\":\"1101\",\"tagid\":\"2202\"}]}"));
            LinkUrlManager.linkHost = server.base();
            Application app = RuntimeEnvironment.getApplication();
            // As in the app, the XM common library is set up first; the ad params read from it.
            XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                    .setAppTypeId("300017").setAppQid("kxhhl").build());

            FJAdSdk.preInit(app);
            assertNotNull(CM.use(IActivityLifecycleObservable.class));
            FJAdSdk.init(app, new FJAdConfig.Builder()
                    .setDefaultConfigProvider(new ClientDefaultConfigProvider())
                    .setCustomParams(new ClientCustomParams())
                    .setTestServer(false)
                    .setDebug(false)
                    .build());

            // Link table, then the install-time retry (10 s later) that brings the poll.
            ISlotConfig config = null;
            for (int i = 0; i < 300 && config == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                config = SlotConfigLoader.loadConfig("rewardvideonormal", "reward_video");
            }
            assertNotNull(config);
            assertTrue(config.isConfigOn());
            assertEquals("gdtsdk", config.takePlan().get(0).platform);
            assertEquals("2202", config.takePlan().get(0).tagId);

            // An attribution update is stored and sent with a new poll.
            FJAdSdk.onVTAInfoUpdate("clk-1", "attr-1");
            boolean polledWithSource = false;
            for (int i = 0; i < 300 && !polledWithSource; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (Map<String, String> r : server.requests) {
                    polledWithSource |= "/poll".equals(r.get("_path")) && "clk-1".equals(r.get("srcplat"))
                            && "attr-1".equals(r.get("srcqid"));
                }
            }
            assertTrue(polledWithSource);
        } finally {
            server.stop();
        }
    }
}
