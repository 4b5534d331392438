/*
 * Checks that XM common init builds the common parameter map from the config and custom params. It
 * also checks that attribution fetched from the log server is passed to the callback and stored in
 * XMParam. Each test starts its own XMTestEnv and stops the server in finally.
 */
package com.xm.xmcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.interfaces.impl.DefaultCustomParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import stub.xm.XmLogServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMCommonManagerTest {

    /**
     * Params overrides only the account, the visitor flag and the extra user info. The assertions
     * then check how each is rendered: the visitor flag as istourist "1", and the extra map as
     * JSON inside userinfo.
     */
    static class Params extends DefaultCustomParams {
        @Override
        public String getAccid() {
            return "acc1";
        }

        @Override
        public boolean isVisitor() {
            return true;
        }

        @Override
        public Map<String, String> getExtraUserInfoMap() {
            return Collections.singletonMap("dyqid", "ch1");
        }
    }

    @Test
    public void initFillsCommonParamsAndFetchesAttribution() throws Exception {
        XmLogServer server = XMTestEnv.start(new Params(), null);
        try {
            Map<String, String> map = XMParam.getAppCommonParamMap();
            assertEquals("300017", map.get("apptypeid"));
            assertEquals("kxhhl", map.get("appcqid"));
            // appqid is appcqid followed by today's date in yyMMdd form, so the expected value is
            // computed when the test runs.
            assertEquals("kxhhl" + new SimpleDateFormat("yyMMdd").format(new Date()), map.get("appqid"));
            assertEquals("1.0.15", map.get("appver"));
            assertEquals("0100015", map.get("appverint"));
            assertEquals("1.0.15.3", map.get("appvers"));
            assertEquals("acc1", map.get("accid"));
            assertEquals("1", map.get("istourist"));
            assertTrue(map.get("userinfo").contains("\"dyqid\":\"ch1\""));
            // OAID and AAID come through the OAID SDK during init and are kept.
            assertFalse(TextUtils.isEmpty(map.get("oaid")));
            assertFalse(TextUtils.isEmpty(map.get("aaid")));
            // Adding a key to the returned map must not show up in the next getAppCommonParamMap
            // call, so callers get their own map rather than the stored one.
            map.put("extra", "1");
            assertNull(XMParam.getAppCommonParamMap().get("extra"));

            // The server answers with click id "click-7" and attribution "camp-3". The callback
            // receives the attribution first, and XMParam keeps them as srcqid and srcplat
            // respectively.
            server.setAttribution("click-7", "camp-3");
            final String[] got = new String[2];
            XMCommonManager.getInstance().fetchAttributionInfo(new IAttributionInfoCallback() {
                @Override
                public void onSuccess(String attributionStr, String clickIdStr) {
                    got[1] = clickIdStr;
                    got[0] = attributionStr;
                }

                @Override
                public void onFail() {
                    got[0] = "fail";
                }
            });
            // onSuccess writes got[1] before got[0], so both values are set once got[0] is
            // non-null. onFail writes "fail" into got[0], which also ends the wait and makes the
            // next assertion fail.
            XMTestEnv.waitUntil(() -> got[0] != null);
            assertEquals("camp-3", got[0]);
            assertEquals("click-7", got[1]);
            assertEquals("camp-3", XMParam.getSrcqid());
            assertEquals("click-7", XMParam.getSrcplat());
        } finally {
            server.stop();
        }
    }

    @Test
    public void attributionFailsWhenServerHasNone() throws Exception {
        // With null custom params and no attribution set on the server, the fetch must end in
        // onFail and leave srcqid unset.
        XmLogServer server = XMTestEnv.start(null, null);
        try {
            final boolean[] failed = new boolean[1];
            XMCommonManager.getInstance().fetchAttributionInfo(new IAttributionInfoCallback() {
                @Override
                public void onSuccess(String attributionStr, String clickIdStr) {
                }

                @Override
                public void onFail() {
                    failed[0] = true;
                }
            });
            XMTestEnv.waitUntil(() -> failed[0]);
            assertNull(XMParam.getSrcqid());
        } finally {
            server.stop();
        }
    }
}
