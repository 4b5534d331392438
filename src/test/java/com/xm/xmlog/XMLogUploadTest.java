/*
 * Checks the XM log upload path. Activity logs and page-online logs are stored in their databases
 * and uploaded once the row count reaches a batch size passed in through host links (appActNum,
 * pageOnlineNum). Rows are deleted only when the server accepts the upload, while refused uploads
 * and network errors keep them, and going to the background uploads them again. Tests sync with
 * the log thread through drainLogThread and poll the server's recorded uploads with waitUntil.
 */
package com.xm.xmlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xm.xmcommon.XMTestEnv;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.db.PageOnlineLogDao;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.PageOnlineLogger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.xm.XmLogServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMLogUploadTest {

    /**
     * Server paths under which uploads of each log kind are recorded and looked up.
     */
    static final String ACT = "/apppubliclogs_act/activity2";
    static final String PAGE = "/apppubliclogs/ontime";

    static void act(String entry) {
        XMLogManager.getInstance().reportActivityLog(new XMActivityBean.Builder()
                .setActentryid(entry).setEntrytype("page").setType("show").build());
    }

    static void page(String name) throws InterruptedException {
        XMLogAgent.onPageStart(name);
        // The short sleep puts some elapsed time between page start and page end.
        Thread.sleep(5);
        XMLogAgent.onPageEnd(name);
    }

    static int actRows() {
        return AppActivityLogDao.getInstance(XMGlobal.getContext()).queryLogNumber();
    }

    static int pageRows() {
        return PageOnlineLogDao.getInstance(XMGlobal.getContext()).queryLogNumber();
    }

    @Test
    public void activityLogsGoUpInBatchesAndAreDeletedWhenAccepted() throws Exception {
        XmLogServer server = XMTestEnv.start(null, new JSONObject().put("appActNum", 3));
        try {
            act("a");
            act("b");
            XMTestEnv.drainLogThread();
            // With appActNum 3, two rows stay stored and nothing is uploaded yet; the third act
            // below triggers one upload of the batch.
            assertEquals(2, actRows());
            assertTrue(server.uploads(ACT).isEmpty());
            act("c");
            XMTestEnv.waitUntil(() -> server.uploads(ACT).size() == 1);
            // After acceptance, the rows must be deleted and the uploading flag cleared before the
            // test ends.
            XMTestEnv.waitUntil(() -> actRows() == 0 && !ActivityLogger.mIsUploading);
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageOnlineLogsGoUpInBatchesAndAreDeletedWhenAccepted() throws Exception {
        XmLogServer server = XMTestEnv.start(null, new JSONObject().put("pageOnlineNum", 2));
        try {
            page("home");
            XMTestEnv.drainLogThread();
            // With pageOnlineNum 2, one page leaves one stored row, and the second page triggers
            // the batch upload.
            assertEquals(1, pageRows());
            page("shop");
            XMTestEnv.waitUntil(() -> server.uploads(PAGE).size() == 1);
            XMTestEnv.waitUntil(() -> pageRows() == 0 && !PageOnlineLogger.isUploading);
        } finally {
            server.stop();
        }
    }

    @Test
    public void refusedUploadKeepsRowsUntilTheAppGoesToBackground() throws Exception {
        XmLogServer server = XMTestEnv.start(null, new JSONObject().put("appActNum", 2));
        try {
            // The server records refused uploads but marks them not accepted, and the rows must
            // then stay in the database.
            server.setAccepting(false);
            act("a");
            act("b");
            XMTestEnv.waitUntil(() -> server.uploads(ACT).size() == 1 && !ActivityLogger.mIsUploading);
            XMTestEnv.drainLogThread();
            assertFalse(server.uploads(ACT).get(0).accepted);
            assertEquals(2, actRows());

            server.setAccepting(true);
            // Stopping the only activity sends the app to the background, which must retry the
            // upload. Now that the server accepts, a second upload arrives and the rows are
            // removed.
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            activity.pause().stop();
            XMTestEnv.waitUntil(() -> server.uploads(ACT).size() == 2);
            XMTestEnv.waitUntil(() -> actRows() == 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void networkErrorKeepsRows() throws Exception {
        XmLogServer server = XMTestEnv.start(null, new JSONObject()
                .put("pageOnlineNum", 2).put("pageOnlineUrl", XMTestEnv.deadUrl()));
        try {
            page("home");
            page("shop");
            XMTestEnv.drainLogThread();
            // Draining the log thread both before and after waiting for the flag makes sure any
            // work queued by the failed upload has run before rows are counted.
            XMTestEnv.waitUntil(() -> !PageOnlineLogger.isUploading);
            XMTestEnv.drainLogThread();
            assertEquals(2, pageRows());
        } finally {
            server.stop();
        }
    }
}
