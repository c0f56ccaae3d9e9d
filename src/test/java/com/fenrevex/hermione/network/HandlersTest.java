/*
 * Drives the app's ApiClient request methods directly and checks what their handlers hand back or
 * keep. Each test builds a fresh Call, starts one request on it, and blocks in done() until
 * onRequestSuccess has stored the callback arguments or onRequestFailure has set the flag. Later
 * asserts read args[0], the failed flag, or what the handlers left in UserModel and AppPrefs. Most
 * tests log in first with loginAs so the requests carry an account. Calls run strictly in sequence
 * where one request needs an earlier result, such as an id or a finished logout.
 */
package com.fenrevex.hermione.network;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.HongBaoModel;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.model.ProfitModel;
import com.fenrevex.hermione.model.UserModel;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.*;

/** The app's handlers, as ApiClient joins them, against the backend stand-in. */
public class HandlersTest extends AppTestCase {

    /**
     * A Call is good for one request only: args and failed are never cleared, so a second request
     * on the same object would make done() return at once with the old outcome.
     */
    class Call extends ApiClient {
        /**
         * The varargs from the success callback; tests cast args[0] to what the request yields: a
         * model, an amount string, an order list or a JSONObject.
         */
        Object[] args;
        boolean failed;

        Call() {
            super(app());
        }

        @Override
        public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
            this.args = args;
        }

        @Override
        public void onRequestFailure(ApiResponseHandler handler) {
            failed = true;
        }

        Call done() throws Exception {
            // Returns once either callback has run; callers tell the two apart by failed, because
            // args stays null after a failure.
            await(() -> args != null || failed);
            return this;
        }
    }

    @Test
    public void aPhoneLoginKeepsTheAccountAndItsSteps() throws Exception {
        loginAs("13800000003");
        UserModel user = UserModel.fetchData(app());
        assertFalse(user.accountModel.token.isEmpty());
        assertEquals(BaseModel.LoginStep.LoginStepWillUserInfo, user.step);
    }

    @Test
    public void theBasisInfoIsKeptWithTheWeChatLoginApp() throws Exception {
        Call call = new Call();
        call.fetchBasisInfo();
        call.done();
        assertFalse(AppPrefs.getInstance(app()).getBasisInfoModel().qrCodeList.isEmpty());
        assertFalse(WeChatShare.appId.isEmpty());
    }

    @Test
    public void aRedPacketOpensOnceAndItsAmountCountsAsIncome() throws Exception {
        loginAs("13800000004");
        Call packet = new Call();
        packet.fetchHongbaoType("");
        // The packet's id from this result is needed to open it, so this request must finish
        // first.
        HongBaoModel model = (HongBaoModel) packet.done().args[0];

        Call open = new Call();
        open.openHongbao("" + model.hongbaoId);
        String amount = (String) open.done().args[0];
        Call again = new Call();
        again.openHongbao("" + model.hongbaoId);
        // A second open of the same packet must reach onRequestFailure rather than pay out twice.
        assertTrue(again.done().failed);

        Call profit = new Call();
        profit.fetchProfit();
        // With one opened packet on this account, the total income must equal its amount. Both are
        // strings, so they are parsed and compared within 0.001, which lets "0.8" match "0.80".
        assertEquals(Double.parseDouble(amount), Double.parseDouble(((ProfitModel) profit.done().args[0]).totalIncome), 0.001);
    }

    @Test
    public void thePaymentReadAfterTheLoginEndedReportsFailure() throws Exception {
        loginAs("13800000007");
        Call logout = new Call();
        logout.logout();
        // The logout has to finish before the read starts, or the read could still go out with the
        // old login.
        logout.done();
        Call read = new Call();
        read.loadPaymentInfo();
        assertTrue(read.done().failed);
    }

    @Test
    public void theNoticeSettingIsStoredAndReadBack() throws Exception {
        loginAs("13800000005");
        Call save = new Call();
        save.updateNoticeSetting("1", "22:00", "08:00");
        save.done();
        Call read = new Call();
        read.fetchNoticeSetting();
        read.done();
        // fetchNoticeSetting's handler writes what it reads into UserModel's userOtherModel, and
        // the "1" sent as the enable flag comes back as the int 1.
        assertEquals("22:00", UserModel.fetchData(app()).userOtherModel.noticeStartTime);
        assertEquals(1, UserModel.fetchData(app()).userOtherModel.noticeEnable);
    }

    @Test
    public void acceptingAnOrderAnswersItsShareAndUploadTimes() throws Exception {
        loginAs("13800000006");
        Call list = new Call();
        list.fetchOrderPage(1, "", "", "0");
        OrderModel order = null;
        // Unchecked cast of the page's list; the loop keeps the last order whose status is
        // OrderStateWillExe.
        for (OrderModel o : (ArrayList<OrderModel>) list.done().args[0]) {
            if (o.status == OrderModel.OrderState.OrderStateWillExe) order = o;
        }
        Call accept = new Call();
        accept.acceptOrder(order.orderId, order.campaignId);
        JSONObject info = (JSONObject) accept.done().args[0];
        // The accept answer carries both times as longs, and the upload deadline must come after
        // the share time.
        assertTrue(info.getLong("uploadScreenshotEndTime") > info.getLong("sharedTime"));
    }
}
