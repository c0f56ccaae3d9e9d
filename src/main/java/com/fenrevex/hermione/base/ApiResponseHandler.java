/*
 * Turns each JSON-object reply from the app's API into an ApiModel and acts on its errorCode,
 * showing the loading view while the request runs. onStart and onFinish switch the loading view
 * only when the context is a BaseFragmentActivity. onSuccess parses the reply, copies its raw list
 * and info parts, then either stores the server clock offset and flight value in AppPrefs or shows
 * an error and handles logout (5) and forced upgrade (6). The model stays in apiModel so callers
 * can read it through getApiModel afterwards.
 */
package com.fenrevex.hermione.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.model.ApiModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.ui.activity.UpgradeActivity;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Shared by every handler in the process and touched only through the synchronized accessors,
	 * so a code-6 reply skips launching the upgrade screen while the flag is set.
	 */
	private static boolean upgradeShowing=false;

	public static synchronized boolean isUpgradeShowing() {
		return upgradeShowing;
	}

	public static synchronized void setUpgradeShowing(boolean upgradeShowing) {
		ApiResponseHandler.upgradeShowing = upgradeShowing;
	}

	/**
	 * Chooses the UI path: a BaseFragmentActivity gets the loading view and message bar, and any
	 * other context gets toasts.
	 */
	private Context context;
	
	private ApiModel apiModel;

	public ApiResponseHandler(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onStart() {
		// when the request sending starts
		// show the loading view.
		if (context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) context).showLoading(true);
		}
		// toURL throws MalformedURLException when the request URI can't form a URL; that case only
		// loses this log line.
		try {
			DebugLog.log("Begin sending " + getRequestURI().toURL());
		} catch (MalformedURLException e) {
			DebugLog.log("Exception occurred for getRequestURI().toURL");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		// when the request gets the server's response
		// stop the loading view.
		if (context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) context).showLoading(false);
		}
		try {
			DebugLog.log("Finish sending " + getRequestURI().toURL());
		} catch (MalformedURLException e) {
			DebugLog.log("Exception occurred for getRequestURI().toURL");
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		DebugLog.log("\u8bf7\u6c42\u6210\u529f1");
		try {
			// A parse failure is caught and leaves apiModel as it was (null for a new handler), so
			// the check below replaces it with an errorCode 1 model.
			setApiModel(GsonUtils.getExposeGson().fromJson(response.toString(), ApiModel.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Only a reply whose aid is 12 goes on as parsed; any other aid or a null model becomes a
        // new ApiModel with errorCode 1, which shows the fixed error-1 message.
        if(apiModel!=null&&apiModel.aid==Integer.parseInt("12")){
        	try {
				// list and info are copied by hand in string and org.json form; a missing or
				// wrongly typed key gives an empty string and an empty container, never null.
				JSONArray list = response.getJSONArray("list");
				apiModel.list = list.toString();
				apiModel.listJa = list;
			} catch (JSONException e) {
				apiModel.list = "";
				apiModel.listJa = new JSONArray();
			}
			try {
				JSONObject info = response.getJSONObject("info");
				apiModel.info = info.toString();
				apiModel.infoJo = info;
			} catch (JSONException e) {
				apiModel.info = "";
				apiModel.infoJo = new JSONObject();
			}
        }else{
        	apiModel = new ApiModel();
        	apiModel.errorCode = 1;
        }
        
		/**
		 * errorCode 0：正常 1：服务器错误 5:登录过期 6:必须升级
		 */
        if (apiModel.errorCode == 0) {
        	String serverTime = apiModel.serverTime;
        	
        	// A missing serverTime or the literal text "null" falls back to the device clock,
        	// which gives an offset near 0.
        	if (TextUtils.isEmpty(serverTime) || TextUtils.equals("null", serverTime)) {
        		serverTime = Long.toString(System.currentTimeMillis() / 1000L);
        	}
        	// serverTime is in seconds; other non-numeric text makes parseLong throw
        	// NumberFormatException, which this method does not catch.
        	long serverLong = Long.parseLong(serverTime);
        	long serverMs = serverLong * 1000L;
        	long currentMs = System.currentTimeMillis();
            // Milliseconds to add to the device clock to get server time: serverTime "100" with a
            // device clock of 98000 ms gives 100000 - 98000 = 2000.
            long offsetToServer = serverMs - currentMs;
            AppPrefs.getInstance(context).serverTimeOffset = offsetToServer;
            AppPrefs.getInstance(context).flight = apiModel.flight;
            // When updateKey returns false, a flight-config request is issued.
            if (!AppPrefs.getInstance(context).updateKey(apiModel.flightTime)) {
            	new ApiClient(context).fetchFlightConfig();
            }
        } else if (1 == apiModel.errorCode) {
        	// Code 1 shows a fixed text instead of the server's errorMsg, passing 0 rather than
        	// the code to the message bar.
        	if (context instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) context).messageBar.show("\u670d\u52a1\u5668\u6b63\u5728\u7ef4\u62a4\u4e2d.\u8bf7\u7a0d\u540e\u518d\u8bd5...",
						0, 1);
			}else {
				ToastUtils.show(context, "\u670d\u52a1\u5668\u6b63\u5728\u7ef4\u62a4\u4e2d.\u8bf7\u7a0d\u540e\u518d\u8bd5...");
			}
        } else {
        	// Any other code shows the server's errorMsg with the code, and reports code and
        	// message to analytics before the code-specific steps below.
        	String errorMsg = apiModel.errorMsg;
			if (context instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) context).messageBar.show(errorMsg,
						apiModel.errorCode, 1);
			}else {
				ToastUtils.show(context, errorMsg);
			}
			
			HashMap<String, String> errorMap = new HashMap<String, String>();
			errorMap.put("error_code", apiModel.errorCode + "");
			errorMap.put("error_msg", apiModel.errorMsg);
			MobclickAgent.onEvent(context, "emma_handle_error", errorMap);
			
            switch (apiModel.errorCode) {
			// Code 5 logs the user out: clears the login flag and stored user data, then posts a
			// StatusEvent with visible true to subscribers.
			case 5:
				AppPrefs.getInstance(context).setLoggedIn(false);
				UserModel.clearData(context);
				EventTypes.StatusEvent event = new EventTypes.StatusEvent();
				event.visible = true;
				EventBus.getDefault().post(event);
				break;
           case 6:
                // The shared flag is set before the launch, so later code-6 replies skip it.
                // NEW_TASK is required because the context may not be an activity.
                if (!isUpgradeShowing()) {

                    setUpgradeShowing(true);

                    MobclickAgent.onEvent(context,"emma_handle_error_for_upgrade");
                    Intent upgradeIntent = new Intent(context.getApplicationContext(), UpgradeActivity.class);
                    upgradeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                    context.startActivity(upgradeIntent);
                }
			default:
				break;
			}
        }
	}
	
	@Override
	public void onFailure( int statusCode, Header[] headers, java.lang.Throwable throwable, JSONObject errorResponse) {
		DebugLog.log("\u7f51\u7edc\u8fde\u63a5\u5931\u8d251\uff1a"+statusCode);
		if (context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) context).messageBar.show("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc",
					0, 1);
		}
	}

	/**
	 * Null until onSuccess has run; after it, holds either the parsed model or the new errorCode 1
	 * model.
	 */
	public ApiModel getApiModel() {
		return apiModel;
	}

	public void setApiModel(ApiModel apiModel) {
		this.apiModel = apiModel;
	}

}
