package com.xm.xmlog.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.XMTestEnv;
import com.xm.xmlog.XMLogManager;
import com.xm.xmlog.bean.XMCustomInstallParamBean;
import com.xm.xmlog.bean.XMCustomOpenParamBean;
import com.xm.xmlog.manager.LogSpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.xm.XmLogServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallOpenLoggerTest {

    static final String INSTALL = "/apppubliclogs/install";
    static final String OPEN = "/apppubliclogs/open";

    @Test
    public void installLogGoesOnceAndOnceMoreAfterPhonePermission() throws Exception {
        XmLogServer server = XMTestEnv.start(null, null);
        try {
            // Waits for the first install log to be marked sent, then asks again; the final count
            // of 2 shows that this extra call uploads nothing.
            XMTestEnv.waitUntil(() -> LogSpManager.getInstance().getBoolean(InstallLogger.KEY_INSTALL_UPLOADED, false));
            InstallLogger.uploadInstallLogIfNeed(false);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // With no activity ever shown, each permission callback is what sends an open log, so
            // this grant gives open upload 1 and the phone install log.
            XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
            XMTestEnv.waitUntil(() -> server.uploads(OPEN).size() == 1
                    && LogSpManager.getInstance().getBoolean(InstallLogger.KEY_INSTALL_PHONE_UPLOADED, false));
            // A second grant sends another open log, but no install log, because
            // KEY_INSTALL_PHONE_UPLOADED is already set.
            XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
            XMTestEnv.waitUntil(() -> server.uploads(OPEN).size() == 2);
            // 2 = the start-up install log + the one phone install log.
            assertEquals(2, server.uploads(INSTALL).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void permissionGrantedBeforeInitStillSendsThePhoneInstallLog() throws Exception {
        // Granted before start, yet start-up still sends both install logs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        XmLogServer server = XMTestEnv.start(null, null);
        try {
            XMTestEnv.waitUntil(() -> server.uploads(INSTALL).size() == 2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void openLogOnEachForegroundAndCustomLogs() throws Exception {
        XmLogServer server = XMTestEnv.start(null, null);
        try {
            XMTestEnv.waitUntil(() -> server.uploads(INSTALL).size() == 1);
            // setup() brings the activity to the foreground, which sends the first open log.
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            XMTestEnv.waitUntil(() -> server.uploads(OPEN).size() == 1);
            assertNotNull(XMParam.getOpenBatchId());
            // Going to the background and back sends the second open log.
            activity.pause().stop();
            activity.start().resume();
            XMTestEnv.waitUntil(() -> server.uploads(OPEN).size() == 2);

            XMCustomOpenParamBean open = new XMCustomOpenParamBean();
            open.setOpenway("push");
            XMLogManager.getInstance().reportCustomOpenLog(open);
            XMCustomInstallParamBean install = new XMCustomInstallParamBean();
            install.setIsreturn("1");
            XMLogManager.getInstance().reportCustomInstallLog(install);
            // Each custom call adds one upload: 3 opens = two foregrounds + the custom one; 2
            // installs = start-up + the custom one.
            XMTestEnv.waitUntil(() -> server.uploads(OPEN).size() == 3 && server.uploads(INSTALL).size() == 2);
        } finally {
            server.stop();
        }
    }
}
