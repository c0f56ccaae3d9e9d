/*
 * Builds each server request for the app and sends it through RequestManager with a matching
 * response handler. Each request method creates an api object from context and puts its
 * parameters. It pairs the request with a handler from this package that holds this ApiClient as
 * owner, and that handler later calls onRequestSuccess or onRequestFailure here, sometimes with
 * parsed results as extra arguments. Those callbacks are empty in this class, so results reach a
 * caller only through an override or through what the handlers store in UserModel or AppPrefs or
 * post on the EventBus. The two paged lists keep their page state in static fields.
 */
package com.fenrevex.hermione.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.fenrevex.hermione.api.CommunicationStrategyApi;
import com.fenrevex.hermione.api.GetAccountInfoApi;
import com.fenrevex.hermione.api.GetBannerAdsListApi;
import com.fenrevex.hermione.api.GetClientMenuApi;
import com.fenrevex.hermione.api.GetFlightConfigApi;
import com.fenrevex.hermione.api.GetHongbaoApi;
import com.fenrevex.hermione.api.GetMessageByTypeApi;
import com.fenrevex.hermione.api.GetNoticeSettingApi;
import com.fenrevex.hermione.api.GetOrderByCampaignApi;
import com.fenrevex.hermione.api.GetOrderListApi;
import com.fenrevex.hermione.api.GetPhoneCodeApi;
import com.fenrevex.hermione.api.GetReceiptsAndDisbursementsListApi;
import com.fenrevex.hermione.api.GetScreenDisplayApi;
import com.fenrevex.hermione.api.GetShakeConfigApi;
import com.fenrevex.hermione.api.GetSharedPhraseApi;
import com.fenrevex.hermione.api.GetStatisticsApi;
import com.fenrevex.hermione.api.GetUserInfoApi;
import com.fenrevex.hermione.api.GetUserPaymentMethodApi;
import com.fenrevex.hermione.api.GetWithdrawCashListApi;
import com.fenrevex.hermione.api.LoginApi;
import com.fenrevex.hermione.api.LogoutApi;
import com.fenrevex.hermione.api.PostAcceptFightOrderApi;
import com.fenrevex.hermione.api.PostAcceptOrderApi;
import com.fenrevex.hermione.api.PostAccountInfoApi;
import com.fenrevex.hermione.api.PostBindPhoneApi;
import com.fenrevex.hermione.api.PostEventApi;
import com.fenrevex.hermione.api.PostGetOrderStatusByIdsApi;
import com.fenrevex.hermione.api.PostNoticeSettingApi;
import com.fenrevex.hermione.api.PostOpenHongbaoApi;
import com.fenrevex.hermione.api.PostRejectFightOrderApi;
import com.fenrevex.hermione.api.PostRejectOrderApi;
import com.fenrevex.hermione.api.PostWithdrawCashApplyApi;
import com.fenrevex.hermione.api.UpgradeApi;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.http.RequestManager;
import com.fenrevex.hermione.model.AccountModel;
import com.fenrevex.hermione.model.ProfitDetailModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.model.WithdrawCashModel;

import java.util.ArrayList;

public class ApiClient {
    public enum ApiType {
        ApiTypeNone,
        ApiTypeOrder,
        ApiTypeProfit,
    }

    /**
     * This context builds every api object and looks up RequestManager, AppPrefs and UserModel.
     * Handlers read it back as owner.context.
     */
    Context context;
    private ApiType apiType;
    /**
     * Paging state for loadProfitDetailList. It is static, so every ApiClient shares it, and a
     * second instance continues from the page the first one reached; it is created on first use.
     */
    static ProfitDetailPage profitPage;
    /**
     * Paging state for loadWithdrawCashList, shared by all instances in the same way as
     * profitPage.
     */
    static WithdrawCashPage withdrawPage;

    public ApiClient(Context context) {
        // Defaults apiType to ApiTypeNone.
        this(context, ApiType.ApiTypeNone);
    }

    public ApiClient(Context context, ApiType apiType) {
        this.context = context;
        this.apiType = apiType;
    }

    public void onRequestStart() {}
    /**
     * refresh is handed to UserInfoHandler, which posts WithdrawSuccessEvent only when refresh is
     * true and the saved withdraw step is WithdrawStepDidSuccess.
     */
    public void fetchUserInfo(boolean refresh) {
        GetUserInfoApi api = new GetUserInfoApi(context);
        RequestManager.getInstance(context).request(api, new UserInfoHandler(this, context, refresh));
    }

    public void onRequestFinish() {}

    /**
     * Handlers call this with themselves and optional results. ImageUrlHandler passes one String,
     * MenuItemsHandler and OrderListHandler pass an ArrayList, and OrderStatusHandler passes the
     * id, the int status and checkRate. The handler argument is what separates one request type
     * from another.
     */
    public void onRequestSuccess(ApiResponseHandler handler, Object... args) {}

    /**
     * Called with the handler when it reports failure. Which cases reach it depends on the
     * handler: SimpleCallbackHandler calls it both for a non-zero errorCode and for a transport
     * failure.
     */
    public void onRequestFailure(ApiResponseHandler handler) {}

    public void fetchAccountInfo() {
        GetAccountInfoApi api = new GetAccountInfoApi(context);
        RequestManager.getInstance(context).request(api, new AccountInfoResponseHandler(this, context));
    }

    /**
     * All six values are sent as strings under the server field names. interestIds goes out as a
     * single value.
     */
    public void submitPersonalInfo(String weixinCode, String followersCountId, String ageId, String industryId, String areaId, String interestIds) {
        PostAccountInfoApi api = new PostAccountInfoApi(context);
        api.putParam("weixinCode", weixinCode);
        api.putParam("followersCountId", followersCountId);
        api.putParam("ageId", ageId);
        api.putParam("industryId", industryId);
        api.putParam("areaId", areaId);
        api.putParam("interestIds", interestIds);
        RequestManager.getInstance(context).request(api, new UserStepResponseHandler(this, context));
    }

    /**
     * VerifyCodeHandler calls onRequestSuccess only for errorCode 0.
     */
    public void verifyPhoneCode(String phoneNumber, String code) {
        PostBindPhoneApi api = new PostBindPhoneApi(context);

        api.params.put("phoneNumber", phoneNumber);
        api.params.put("code", code);

        RequestManager.getInstance(context).request(api, new VerifyCodeHandler(this, context));
    }

    //login with weixin
    public void loginWithOpenId(String accessToken, String openId, String unionId) {
        LoginApi api = new LoginApi(context);

        api.params.put("accessToken", accessToken);
        api.params.put("openId", openId);
        api.params.put("unionId", unionId);
        // loginType is "23" for this token-based login and "0" for the phone login; both requests
        // go through sendLoginRequest.
        api.params.put("loginType", "23");

        sendLoginRequest(api);
    }

    /**
     * @param code        verify code
     */
    //login
    public void loginWithPhone(String phoneNumber, String code) {
        LoginApi api = new LoginApi(context);

        api.params.put("phoneNumber", phoneNumber);
        api.params.put("code", code);
        api.params.put("loginType", "0");

        sendLoginRequest(api);
    }

    /**
     * Both login paths share AccountHandler, which stores the returned account, sets the logged-in
     * flag and posts LoginStateChangedEvent.
     */
    private void sendLoginRequest(LoginApi api) {
        RequestManager.getInstance(context).request(api, new AccountHandler(this, context));
    }

    /**
     * AlipayBindHandler saves the returned paymentIdentity and username into the stored user.
     */
    public void loadPaymentInfo() {
        GetUserPaymentMethodApi api = new GetUserPaymentMethodApi(context);
        RequestManager.getInstance(context).request(api, new AlipayBindHandler(this, context));
    }

    //退出登陆
    public void logout() {
        // EventPostHandler posts LoginStateChangedEvent on errorCode 0 and changes no stored state
        // itself.
        LogoutApi api = new LogoutApi(context);
        RequestManager.getInstance(context).request(api, new EventPostHandler(this, context));
    }

    /**
     * @param isShake 1 is start shake, 0 stop shake
     */
    public void acceptFightOrder(String orderId, boolean isShake) {
        PostAcceptFightOrderApi api = new PostAcceptFightOrderApi(context);
        api.params.put("orderId", orderId);
        api.params.put("shakeMode", isShake ? "1" : "0");
        // SimpleCallbackHandler reports success or failure without reading any body fields.
        RequestManager.getInstance(context).request(api, new SimpleCallbackHandler(this, context));
    }

    public void rejectFightOrder(String orderId) {
        PostRejectFightOrderApi api = new PostRejectFightOrderApi(context);
        api.params.put("orderId", orderId);
        // OrderActionHandler calls back only on errorCode 0.
        RequestManager.getInstance(context).request(api, new OrderActionHandler(this, context));
    }

    //获取订单状态
    public void fetchOrderStatus(String ordersList) {
        PostGetOrderStatusByIdsApi api = new PostGetOrderStatusByIdsApi(context);
        // ordersList is sent as one string under orderIds. OrderStatusHandler reads only the first
        // element of the returned list.
        api.params.put("orderIds", ordersList);
        RequestManager.getInstance(context).request(api, new OrderStatusHandler(this, context));
    }

    //拒绝订单
    public void rejectOrder(final String orderId) {
        PostRejectOrderApi api = new PostRejectOrderApi(context);
        api.params.put("orderId", orderId);
        // OperationHandler calls back only on errorCode 0, with no extra arguments.
        RequestManager.getInstance(context).request(api, new OperationHandler(this, context));
    }

    public void fetchFirstOrderPage(String ordersList) {
        // Asks for page 1 with an empty status filter and shakeMode "0".
        fetchOrderPage(1, "", ordersList, "0");
    }

    //拉取订单列表接口
    @SuppressLint("Assert")
    public void fetchOrderPage(final int index, String status, String ordersList, String isShake) {
        GetOrderListApi api = new GetOrderListApi(context);
        api.params.put("pageIdx", index + "");
        api.params.put("pageNum", 10 + "");
        api.params.put("statusExpected", status);
        api.params.put("orderIds", ordersList);
        api.params.put("shakeMode", isShake);

        RequestManager.getInstance(context).request(api, new OrderListHandler(this, context));
    }

    //接受订单
    public void acceptOrder(String orderId, String campaignId) {
        PostAcceptOrderApi api = new PostAcceptOrderApi(context);
        api.params.put("orderId", orderId);
        api.params.put("campaignId", campaignId);
        RequestManager.getInstance(context).request(api, new AcceptOrderHandler(this, context));
    }

    public void fetchOrderByCampaign(String campaignId) {
        GetOrderByCampaignApi api = new GetOrderByCampaignApi(context);
        api.params.put("campaignId", campaignId);
        RequestManager.getInstance(context).request(api, new OrderResponseHandler(this, context));
    }

    //获取侧滑栏列表
    public void fetchBasisInfo() {
        CommunicationStrategyApi api = new CommunicationStrategyApi(context);
        RequestManager.getInstance(context).request(api, new BasisInfoResponseHandler(this, context));
    }

    //获取广告图url
    public void fetchBanner() {
        GetBannerAdsListApi api = new GetBannerAdsListApi(context);
        RequestManager.getInstance(context).request(api, new AdListResponseHandler(this, context));
    }

    public void requestPhoneCode(String phoneNumber) {
        GetPhoneCodeApi api = new GetPhoneCodeApi(context);
        api.params.put("phoneNumber", phoneNumber);
        RequestManager.getInstance(context).request(api, new PhoneCodeHandler(this, context));
    }

    public void updateNoticeSetting(String enable, String startTime, String endTime) {
        PostNoticeSettingApi api = new PostNoticeSettingApi(context);
        api.params.put("type", "1");
        api.params.put("enable", enable);
        api.params.put("startTime", startTime);
        api.params.put("endTime", endTime);
        RequestManager.getInstance(context).request(api, new ActionAckHandler(this, context));
    }

    public void fetchNoticeSetting() {
        GetNoticeSettingApi api = new GetNoticeSettingApi(context);
        RequestManager.getInstance(context).request(api, new NoticeSettingHandler(this, context));
    }

    public void fetchUpgradeInfo() {
        UpgradeApi api = new UpgradeApi(context);
        RequestManager.getInstance(context).request(api, new UpgradeResponseHandler(this, context));
    }

    //getShareContent
    public void fetchShareContent() {
        GetSharedPhraseApi api = new GetSharedPhraseApi(context);
        RequestManager.getInstance(context).request(api, new ShareContentResponseHandler(this, context));
    }

    //get消息列表接口
    public void fetchNotice() {
        GetMessageByTypeApi api = new GetMessageByTypeApi(context);
        RequestManager.getInstance(context).request(api, new NoticeHandler(this, context));
    }

    //eventPost
    public void submitEvent(String eventType) {
        PostEventApi api = new PostEventApi(context);
        api.params.put("eventType", eventType);
        RequestManager.getInstance(context).request(api, new SimpleCallbackHandler(this, context));
    }

    public void reportEvent(String eventType, String campaignId, String orderId) {
        PostEventApi api = new PostEventApi(context);
        api.params.put("eventType", eventType);

        AccountModel accountModel = UserModel.fetchData(context).accountModel;
        String accountId = null;
        if (accountModel != null) {
            accountId = accountModel.accountId;
        }
        // A null or empty accountId is sent as "0". For example, when accountModel is null,
        // account_id goes out as "0".
        accountId = TextUtils.isEmpty(accountId) ? "0" : accountId;
        api.params.put("account_id", accountId);
        api.params.put("campaign_id", campaignId);
        api.params.put("order_id", orderId);
        // flight_id is AppPrefs.flight and current_time is DeviceUtil.getServerTime, both
        // read at send time.
        api.params.put("flight_id", AppPrefs.getInstance(context).flight);
        api.params.put("current_time", DeviceUtil.getServerTime(context));

        RequestManager.getInstance(context).request(api, new SimpleCallbackHandler(this, context));
    }

    public void fetchProfit() {
        GetStatisticsApi api = new GetStatisticsApi(context);
        RequestManager.getInstance(context).request(api, new ProfitResponseHandler(this, context));
    }

    /**
     * Uses profitPage. A reload resets the index to 1; otherwise the index is advanced before
     * sending, and stepped back if the request fails. After a reload, the next two calls ask for
     * pages 2 and 3.
     */
    public void loadProfitDetailList(boolean reload, String type) {
        if (profitPage == null) {
            profitPage = new ProfitDetailPage();
        }

        if (reload) {
            profitPage.pageIndex = 1;
        } else {
            // The index is advanced before any response arrives; the handler steps it back when
            // the request fails, so the next call asks for that page again.
            ++profitPage.pageIndex;
        }

        GetReceiptsAndDisbursementsListApi api = new GetReceiptsAndDisbursementsListApi(context);

        api.params.put("pageIdx", profitPage.pageIndex+"");
        // pageSize is 10, so after a reload and two more calls the request carries pageIdx "3" and
        // pageNum "10".
        api.params.put("pageNum", profitPage.pageSize+"");
        api.params.put("type", type);

        RequestManager.getInstance(context).request(api, new ProfitDetailListHandler(this, context, reload));
    }

    /**
     * Sends a withdrawal application of amount to the given account and name; ActionAckHandler
     * receives the reply.
     */
    public void submitAlipay(String account, String name, String amount) {
        PostWithdrawCashApplyApi api = new PostWithdrawCashApplyApi(context);
        api.params.put("paymentIdentity", account);
        api.params.put("username", name);
        api.params.put("amount", amount);

        RequestManager.getInstance(context).request(api, new ActionAckHandler(this, context));
    }

    //getHongbaoType
    public void fetchHongbaoType(String type) {
        GetHongbaoApi api = new GetHongbaoApi(context);
        api.params.put("hongbaoType", type);
        RequestManager.getInstance(context).request(api, new HongBaoResponseHandler(this, context));
    }

    //获取红包
    public void openHongbao(String hongbaoId) {
        PostOpenHongbaoApi api = new PostOpenHongbaoApi(context);
        api.params.put("hongbaoId", hongbaoId);
        RequestManager.getInstance(context).request(api, new WithdrawAmountResponseHandler(this, context));
    }

    /**
     * Same paging rule as loadProfitDetailList, but on withdrawPage.
     */
    public void loadWithdrawCashList(boolean reload, String itemId) {
        if (withdrawPage == null) {
            withdrawPage = new WithdrawCashPage();
        }

        if (reload) {
            withdrawPage.pageIndex = 1;
        } else {
            // Same pre-send increment as the profit list, so two non-reload calls after a reload
            // send pageIdx "2" and then "3".
            ++withdrawPage.pageIndex;
        }

        GetWithdrawCashListApi api = new GetWithdrawCashListApi(context);

        api.params.put("pageIdx", withdrawPage.pageIndex+"");
        api.params.put("pageNum", withdrawPage.pageSize+"");
        api.params.put("itemId", itemId);

        RequestManager.getInstance(context).request(api, new WithdrawCashListHandler(this, context, reload));
    }

    public void fetchFlightConfig() {
        GetFlightConfigApi api = new GetFlightConfigApi(context);
        RequestManager.getInstance(context).request(api, new UploadDelayResponseHandler(this, context));
    }

    public void fetchShakeConfig() {
        GetShakeConfigApi api = new GetShakeConfigApi(context);
        // ShakeHandler stores a parsed ShakeModel on the AppPrefs instance before calling back.
        RequestManager.getInstance(context).request(api, new ShakeHandler(this, context));
    }

    public void fetchAds() {
        GetScreenDisplayApi api = new GetScreenDisplayApi(context);
        // ImageUrlHandler passes the imgUrl string, or "" when infoJo is absent or lacks the key.
        RequestManager.getInstance(context).request(api, new ImageUrlHandler(this, context));
    }

    //getClientMenu
    public void fetchMenuItems() {
        GetClientMenuApi api = new GetClientMenuApi(context);
        RequestManager.getInstance(context).request(api, new MenuItemsHandler(this, context));
    }

    /**
     * pageIndex starts at 1 and pageSize at 10; loadProfitDetailList reads both and advances or
     * resets pageIndex.
     */
    public class ProfitDetailPage {
        public ArrayList<ProfitDetailModel> items = new ArrayList<ProfitDetailModel>(10);
        public int pageIndex = 1;
        public int pageSize = 10;
    }

    /**
     * Same fields and starting values as ProfitDetailPage, used by loadWithdrawCashList.
     */
    public class WithdrawCashPage {
        public ArrayList<WithdrawCashModel> items = new ArrayList<WithdrawCashModel>(10);
        public int pageIndex = 1;
        public int pageSize = 10;
    }
}
