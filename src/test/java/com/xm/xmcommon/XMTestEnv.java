/*
 * start clears static singletons and flags, starts a fresh XmLogServer and runs preInit with a
 * fixed app type id, qid and small version. It then lays any extra links over the server's own
 * host links before init runs. The other helpers let tests wait for the XM log thread, poll a
 * condition with a final main-looper idle, and obtain a url that refuses connections.
 */
package com.xm.xmcommon;

import android.app.Application;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmlog.XMLogManager;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.db.AppLogDbHelper;
import com.xm.xmlog.db.PageOnlineLogDao;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.PageOnlineLogger;
import com.xm.xmlog.manager.LogSpManager;
import com.xm.xmlog.util.XMAppLogHandlerUtil;
import com.xm.xmlog.util.XMAppLogUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.xm.XmLogServer;

/**
 * Starts the XM libraries the way the game SDK does (preInit, init, log init) against the log
 * server stand-in, after clearing the process-wide state an earlier test left behind.
 */
public class XMTestEnv {

    public static XmLogServer start(IXMCustomParams params, JSONObject extraLinks) throws Exception {
        // The fields cleared by reset are static and persist between tests run in the same
        // sandbox, so they are cleared before any library is set up again.
        reset();
        XmLogServer server = new XmLogServer();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                .setAppTypeId("300017").setAppQid("kxhhl").setSmallVer("3")
                .setCustomParams(params).build());
        // Extra links are copied key by key over the server's links, so a test can override one
        // url or add a number such as appActNum while the other links still point at the server.
        JSONObject links = server.hostLinks();
        if (extraLinks != null) {
            for (java.util.Iterator<String> it = extraLinks.keys(); it.hasNext(); ) {
                String key = it.next();
                links.put(key, extraLinks.get(key));
            }
        }
        // Links are stored before init and log init so that both read the test's urls from the
        // start.
        AppHostLinkManager.getInstance().update(links);
        XMCommonManager.getInstance().init();
        XMLogManager.getInstance().init();
        return server;
    }

    /**
     * Sets each singleton back to null and each upload or lifecycle flag back to its starting
     * value. Any field left out would carry one test's instance, database helper or started count
     * into the next test.
     */
    public static void reset() {
        XMGlobal.isSdkInit = false;
        XMGlobal.sXMCommonConfig = null;
        XMParamFade.customParams = null;
        XMParam.sOpenBatchId = null;
        XMCommonManager.mInstance = null;
        XMLogManager.mInstance = null;
        XMServiceManager.mInstance = null;
        XMCommonSpManager.mInstance = null;
        LogSpManager.mInstance = null;
        AppHostLinkManager.mInstance = null;
        AppLogDbHelper.mInstance = null;
        AppActivityLogDao.mInstance = null;
        PageOnlineLogDao.mInstance = null;
        ActivityLogger.mIsUploading = false;
        PageOnlineLogger.isUploading = false;
        InstallLogger.sUploadingKeys.clear();
        XMActivityLifecycleMonitor.sCallbacks.clear();
        // Resetting the started count to 0 lets a test that builds an activity see the foreground
        // and background transitions from a known zero.
        XMActivityLifecycleMonitor.sStartedCount = 0;
        XMAppLogUtil.sHasOpened = false;
    }

    /** Waits for the tasks queued on the log thread so far to have run. */
    public static void drainLogThread() throws InterruptedException {
        // The latch task is queued behind everything already posted to the log handler, so all
        // earlier tasks have finished by the time it runs. The 5 s await returns without failing
        // even if it never runs.
        final CountDownLatch latch = new CountDownLatch(1);
        XMAppLogHandlerUtil.post(latch::countDown);
        latch.await(5, TimeUnit.SECONDS);
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, then idles the main looper once and checks again. A
        // condition met only by main-thread work queued in the meantime can still pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in 5 s");
        }
    }

    /** A url on 127.0.0.1 where nothing listens. */
    public static String deadUrl() throws Exception {
        // Binding to port 0 lets the system choose a free port, and closing the socket at once
        // leaves a port where connections are refused.
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/down";
    }
}
