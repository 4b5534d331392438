package com.xyz.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.e.components.device.DeviceUtils;
import com.xyz.sdk.e.utils.IDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.ad.AdServerStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FJAdSdkTest {

    @Test
    public void initStoresThePolledSlotConfigAndAVtaUpdatePollsAgain() throws Exception {
        AdServerStub server = AdServerStub.start();
        try {
            server.putSlot("rewardvideonormal", AdTestEnv.slot("gdtsdk", "2202"));
            Application app = RuntimeEnvironment.getApplication();
            // The device utils are process-wide: a fresh one, so no OAID an earlier test cached stands.
            CM.register(IDeviceUtils.class, new DeviceUtils());
            // As in the app: the XM common library first (the ad params read from it), then FJAdSdk.preInit and init.
            AdTestEnv.start(server);

            ISlotConfig config = AdTestEnv.awaitSlot("rewardvideonormal", "reward_video", c -> true);
            assertTrue(config.isConfigOn());
            assertEquals("gdtsdk", config.takePlan().get(0).platform);
            assertEquals("2202", config.takePlan().get(0).tagId);

            // The device OAID comes from the MSA OAID SDK.
            String[] msaOaid = new String[1];
            MdidSdkHelper.InitSdk(app, false, (support, ids) -> msaOaid[0] = ids.getOAID());
            assertEquals(msaOaid[0], CM.use(IDeviceUtils.class).oaid(app));

            // An attribution update is stored and sent with a new poll.
            FJAdSdk.onVTAInfoUpdate("clk-1", "attr-1");
            AdTestEnv.await(() -> server.requests.stream().anyMatch(r -> "/poll".equals(r.get("_path"))
                    && "clk-1".equals(r.get("srcplat")) && "attr-1".equals(r.get("srcqid"))));
        } finally {
            server.stop();
            AdTestEnv.reset();
        }
    }
}
