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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanParseTest {

    @Test
    public void userReplyFillsTheSessionFields() {
        nog_sdk_new user = nog_sdk_new.parse("{\"uid\":7,\"username\":\"u7\",\"nickname\":\"Nick\",\"phone\":\"cGhvbmU=\","
                + "\"regTime\":1700000000000,\"accessToken\":\"tok\",\"guestTag\":1,\"verifyStatus\":1,\"payMethod\":2,"
                + "\"bindWeixin\":true,\"wxNickname\":\"wx\",\"uniqueCode\":\"uc\",\"channelId\":\"ch\",\"userGameId\":99}");
        assertEquals(7, user.dralavan_4);
        assertEquals("u7", user.nog_sdk_if);
        assertEquals("Nick", user.nog_sdk_for);
        assertEquals("cGhvbmU=", user.nog_sdk_int);
        assertEquals(1700000000000L, user.nog_sdk_try);
        assertEquals("tok", user.nog_sdk_byte);
        assertEquals(1, user.nog_sdk_else);
        assertEquals(1, user.nog_sdk_goto);
        assertEquals(2, user.nog_sdk_long);
        assertTrue(user.nog_sdk_void);
        assertEquals("wx", user.nog_sdk_break);
        assertEquals("uc", user.nog_sdk_class);
        assertEquals("ch", user.nog_sdk_final);
        assertEquals(99, user.nog_sdk_float);

        nog_sdk_new broken = nog_sdk_new.parse("not json");
        assertEquals(0, broken.dralavan_4);
        assertFalse(broken.nog_sdk_void);
    }

    @Test
    public void orderPageReplyReachesTheGameSideRecords() {
        nog_sdk_int page = nog_sdk_int.parse("{\"size\":2,\"pageNum\":1,\"pages\":3,\"pageSize\":2,\"nextPage\":2,\"total\":5,"
                + "\"list\":[{\"oid\":\"o1\",\"gameOrderId\":\"g1\",\"orderFee\":600,\"realFee\":600,\"status\":1,\"payType\":\"支付宝支付\",\"createTime\":1},"
                + "{\"oid\":\"o2\",\"status\":0}]}");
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
        assertEquals(0, records.list.get(1).status);

        OrderInfo single = OrderInfo.orderInfo(dralavan_2.transformCheckOrderStatusBean("{\"oid\":\"o9\",\"status\":2,\"uid\":7}"));
        assertEquals("o9", single.oid);
        assertEquals(2, single.status);
        assertEquals(7, single.uid);
    }

    @Test
    public void configRepliesSetTheSdkSwitches() {
        NORREDORManage manage = new NORREDORManage();
        // Until the server's configs arrive, every switch is on.
        assertTrue(manage.isPayment() && manage.isRealNameAuth() && manage.isAntiAddiction());
        assertTrue(manage.aliSwitch() && manage.wxSwitch() && manage.qrPaySwitch());

        manage.saveModuleConfigBean(nog_sdk_if.parse(
                "{\"features\":{\"payment\":true,\"login\":true,\"realNameAuth\":false,\"antiAddiction\":\"off\"}}"));
        assertTrue(manage.isPayment());
        assertFalse(manage.isRealNameAuth());
        assertFalse(manage.isAntiAddiction());

        manage.savePayConfigBean(nog_sdk_for.parse("{\"aliScanWithdrawal\":0,\"aliWithdrawal\":1,\"wxScanWithdrawal\":1,\"wxWithdrawal\":0}"));
        assertTrue(manage.aliSwitch());
        assertFalse(manage.wxSwitch());
        assertFalse(manage.aliQRSwitch());
        assertTrue(manage.qrPaySwitch());
    }

    @Test
    public void antiAddictionStatusMapsToVerifyStatus() {
        assertEquals(-1, nog_sdk_new.parseVerifyStatus(null));
        assertEquals(1, nog_sdk_new.parseVerifyStatus(msg("3")));
        assertEquals(2, nog_sdk_new.parseVerifyStatus(msg("2")));
        assertEquals(2, nog_sdk_new.parseVerifyStatus(msg("4")));
        assertEquals(-1, nog_sdk_new.parseVerifyStatus(msg("5")));
        assertEquals(0, nog_sdk_new.parseVerifyStatus(msg("1")));
    }

    static AntiAddictionMsg msg(String status) {
        AntiAddictionMsg msg = new AntiAddictionMsg();
        msg.setStatus(status);
        return msg;
    }
}
