/*
 * Fetches the server's share content and, when the fetch succeeds, passes its title, description,
 * thumbnail URL and page URL to WeChatShare.shareWebpage for the chosen scene. Only the success
 * callback is overridden here.
 */
package com.fenrevex.hermione.helper;

import android.app.Activity;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.ShareContentModel;
import com.fenrevex.hermione.network.ApiClient;

public class ShareHelper {

    /**
     * Loads the invite content (/getSharedPhrase) and shares it; scene 0 to a friend, 1 to moments.
     */
    public static void share(final Activity activity, final int scene) {
        new ApiClient(activity) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                // The share content arrives as the first reply argument.
                ShareContentModel content = (ShareContentModel) args[0];
                WeChatShare.shareWebpage(activity, scene, content.title, content.desc, content.thumbImage,
                        content.webpageUrl);
            }
        }.fetchShareContent();
    }
}
