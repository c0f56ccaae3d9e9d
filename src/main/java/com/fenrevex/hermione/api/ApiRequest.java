/*
 * Base for request classes whose subclasses here supply only getPath. The constructor picks the
 * base URL, then immediately fills params with fields sent on every request: app and device
 * details, network, last known location, screen size, flight setting, WeChat presence and the
 * stored account. getUrl joins the base URL and path. Callers add request-specific values
 * afterwards through putParam or params.
 */
package com.fenrevex.hermione.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.loopj.android.http.RequestParams;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.AppInfo;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.model.AccountModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.ui.selector.util.DisplayUtil;

public abstract class ApiRequest {
    private Context context;
    /**
     * Initialised at declaration, so it already exists when the constructor body calls
     * buildParams.
     */
    public ApiParams params = new ApiParams();
    private String baseUrl;

    public ApiRequest(Context context) {
        this.context = context;
        // Server type 2 reads the online config key server_url_test and falls back to a fixed
        // address when it is empty. Any other type starts from a fixed address and switches to
        // server_url_backup when that key is set.
        if (AppPrefs.getInstance(context).getServerType() == 2) {
                baseUrl = OnlineConfigAgent.getInstance().getConfigParams(context, "server_url_test");
                if (TextUtils.isEmpty(baseUrl)) baseUrl = "http://192.168.100.10:8088/emma/api";
        } else {
            baseUrl = "http://api.backend.example/service/api";
            String serverUrl = OnlineConfigAgent.getInstance().getConfigParams(context, "server_url_backup");
            if(!TextUtils.isEmpty(serverUrl)){
                baseUrl = serverUrl;
            }
        }
        buildParams();
    }

    protected abstract String getPath();

    public String getUrl() {
        // No separator is added, so paths must begin with "/", as in base + "/login".
        return baseUrl + getPath();
    }


    public RequestParams buildParams() {

        // A null context falls back to the application context, and that replacement is kept in
        // the field.
        if (context == null) {
            context = HermioneApplication.appContext;
        }

        params.put("aid", "12");
        params.put("version", AppInfo.getVersionName(context));
        params.put("channel", HermioneApplication.channel);
        params.put("osname", "android");
        params.put("osver", DeviceUtil.getOsVersion());
        params.put("model", DeviceUtil.getDeviceModel());
        params.put("mac", DeviceUtil.getMacAddress(context));
        params.put("devtoken", DeviceUtil.getDeviceKey(context));
        params.put("udid", DeviceUtil.getOrCreateUuid(context));
        params.put("manufacturer", Build.MANUFACTURER); // 生产厂商
        // Unix time in seconds: 1700000000999 ms divided by 1000 gives 1700000000.
        params.put("time", "" + (System.currentTimeMillis()/1000L));

        // Any state other than a Wi-Fi connection, including no network at all, is reported as
        // cmcc.
        params.put("network_type", DeviceUtil.isWifiConnected(context) ? "wifi" : "cmcc");
        params.put("provider", DeviceUtil.getCarrierName(context));

        BDLocation location = HermioneApplication.lastLocation;
        if (location != null) {
            // Concatenating with "" turns a null location field into the text "null" and the
            // coordinates into decimal text.
            params.put("country", "" + location.getCountry());
            params.put("province", "" + location.getProvince());
            params.put("city", "" + location.getCity());
            params.put("district", "" + location.getDistrict());
            params.put("street", "" + location.getStreet());
            params.put("longitude", "" + location.getLongitude());
            params.put("latitude", "" + location.getLatitude());
        } else {
            // Without a location, all seven keys are still sent empty, so the set of keys stays
            // the same.
            params.put("country", "");
            params.put("province", "");
            params.put("city", "");
            params.put("district", "");
            params.put("street", "");
            params.put("longitude", "");
            params.put("latitude", "");
        }
        params.put("resolutionWidth", "" + DisplayUtil.getWidth(context));
        params.put("resolutionHeight", "" + DisplayUtil.getHeight(context));

        params.put("flight", AppPrefs.getInstance(context).flight);

        params.put("remote_notification_switch", "1");
        params.put("bundle_id", AppInfo.getBundleId(context));

        if (HermioneApplication.wxApi != null)
            params.put("wx_installed", HermioneApplication.wxApi.isWXAppInstalled() ? "1" : "0");
        else
            params.put("wx_installed", "0");

        AccountModel account = UserModel.fetchData(context).accountModel;

        // With no stored account, accountId "0" is sent with an empty token.
        if (account == null) {
            params.put("accountId", "0");
            params.put("token", "");
        } else {
            params.put("accountId", account.accountId);
            params.put("token", account.token);
        }

        return params;
    }

    public void putParam(String key, String value) {
        if (params != null) {
            // Putting an existing key replaces the shared value set in buildParams.
            params.put(key, value);
        }
    }
}
