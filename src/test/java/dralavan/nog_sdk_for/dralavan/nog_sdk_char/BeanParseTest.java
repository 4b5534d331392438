/*
 * Checks, on Robolectric, that the SDK's reply parsers fill its beans. A user reply becomes
 * UserData field by field. A paged order reply becomes the game-side RechargeRecordInfo and
 * OrderInfo. Module and payment config replies set NORREDORManage's switches, and an
 * anti-addiction status string maps to a verifyStatus number. Each test builds its input from JSON
 * literals and shares no state with the others.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeRecordInfo;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric provides the Android framework on the JVM, and the plain Application keeps
 * app-specific setup out of these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanParseTest {

    @Test
    public void userReplyFillsTheSessionFields() {
        // regTime is beyond int range (1700000000000 > 2^31 - 1), so the parser must read it as a
        // long. The phone value is expected back exactly as sent.
        UserData user = UserData.parse("{\"uid\":7,\"username\":\"u7\",\"nickname\":\"Nick\",\"phone\":\"cGhvbmU=\","
                + "\"regTime\":1700000000000,\"accessToken\":\"tok\",\"guestTag\":1,\"verifyStatus\":1,\"payMethod\":2,"
                + "\"bindWeixin\":true,\"wxNickname\":\"wx\",\"uniqueCode\":\"uc\",\"channelId\":\"ch\",\"userGameId\":99}");
        assertEquals(7, user.uid);
        assertEquals("u7", user.username);
        assertEquals("Nick", user.nickname);
        assertEquals("cGhvbmU=", user.phone);
        assertEquals(1700000000000L, user.regTime);
        assertEquals("tok", user.accessToken);
        assertEquals(1, user.guestTag);
        assertEquals(1, user.verifyStatus);
        assertEquals(2, user.payMethod);
        assertTrue(user.bindWeixin);
        assertEquals("wx", user.wxNickname);
        assertEquals("uc", user.uniqueCode);
        assertEquals("ch", user.channelId);
        assertEquals(99, user.userGameId);

        // Input that is not JSON still gives a UserData rather than null or an exception, with
        // every field left at its default.
        UserData broken = UserData.parse("not json");
        assertEquals(0, broken.uid);
        assertFalse(broken.bindWeixin);
    }

    @Test
    public void orderPageReplyReachesTheGameSideRecords() {
        // The second list entry carries only oid and status, so entries with missing fields must
        // still parse and keep their place in the list.
        OrderRecordPage page = OrderRecordPage.parse("{\"size\":2,\"pageNum\":1,\"pages\":3,\"pageSize\":2,\"nextPage\":2,\"total\":5,"
                + "\"list\":[{\"oid\":\"o1\",\"gameOrderId\":\"g1\",\"orderFee\":600,\"realFee\":600,\"status\":1,\"payType\":\"支付宝支付\",\"createTime\":1},"
                + "{\"oid\":\"o2\",\"status\":0}]}");
        // recordInfo copies the paging counts and turns each parsed order into an OrderInfo,
        // keeping list order.
        RechargeRecordInfo records = RechargeRecordInfo.recordInfo(page);
        assertEquals(3, records.pages);
        assertEquals(5, records.total);
        assertEquals(2, records.nextPage);
        assertEquals(2, records.list.size());
        OrderInfo first = records.list.get(0);
        assertEquals("o1", first.oid);
        assertEquals("g1", first.gameOrderId);
        assertEquals(600, first.orderFee);
        assertEquals(1, first.status);
        assertEquals("支付宝支付", first.payType);
        assertEquals("o2", records.list.get(1).oid);
        // A status of 0 is kept as 0 and not dropped as absent.
        assertEquals(0, records.list.get(1).status);

        // A single order-status reply takes its own path, transformCheckOrderStatusBean and then
        // OrderInfo.orderInfo, which also copies uid.
        OrderInfo single = OrderInfo.orderInfo(OrderRecord.transformCheckOrderStatusBean("{\"oid\":\"o9\",\"status\":2,\"uid\":7}"));
        assertEquals("o9", single.oid);
        assertEquals(2, single.status);
        assertEquals(7, single.uid);
    }

    @Test
    public void configRepliesSetTheSdkSwitches() {
        // A fresh instance, not the shared getInstance one, so the defaults checked next are not
        // affected by other tests.
        NORREDORManage manage = new NORREDORManage();
        // Until the server's configs arrive, every switch is on.
        assertTrue(manage.isPayment() && manage.isRealNameAuth() && manage.isAntiAddiction());
        assertTrue(manage.aliSwitch() && manage.wxSwitch() && manage.qrPaySwitch());

        // antiAddiction arrives as the string "off" instead of a boolean and must still end up
        // false.
        manage.saveModuleConfigBean(ModuleConfigBean.parse(
                "{\"features\":{\"payment\":true,\"login\":true,\"realNameAuth\":false,\"antiAddiction\":\"off\"}}"));
        assertTrue(manage.isPayment());
        assertFalse(manage.isRealNameAuth());
        assertFalse(manage.isAntiAddiction());

        // Each flag is 0 or 1. aliWithdrawal 1 turns aliSwitch on, wxWithdrawal 0 turns wxSwitch
        // off, and aliScanWithdrawal 0 turns aliQRSwitch off. With only wxScanWithdrawal at 1,
        // qrPaySwitch stays on.
        manage.savePayConfigBean(PayConfigBean.parse("{\"aliScanWithdrawal\":0,\"aliWithdrawal\":1,\"wxScanWithdrawal\":1,\"wxWithdrawal\":0}"));
        assertTrue(manage.aliSwitch());
        assertFalse(manage.wxSwitch());
        assertFalse(manage.aliQRSwitch());
        assertTrue(manage.qrPaySwitch());
    }

    @Test
    public void antiAddictionStatusMapsToVerifyStatus() {
        // Expected mapping: null gives -1, "1" gives 0, "3" gives 1, "2" and "4" both give 2, and
        // an unlisted "5" falls back to -1.
        assertEquals(-1, UserData.parseVerifyStatus(null));
        assertEquals(1, UserData.parseVerifyStatus(msg("3")));
        assertEquals(2, UserData.parseVerifyStatus(msg("2")));
        assertEquals(2, UserData.parseVerifyStatus(msg("4")));
        assertEquals(-1, UserData.parseVerifyStatus(msg("5")));
        assertEquals(0, UserData.parseVerifyStatus(msg("1")));
    }

    /**
     * Sets only the status, so the mapping is tested on that field alone.
     */
    static AntiAddictionMsg msg(String status) {
        AntiAddictionMsg msg = new AntiAddictionMsg();
        msg.setStatus(status);
        return msg;
    }
}
