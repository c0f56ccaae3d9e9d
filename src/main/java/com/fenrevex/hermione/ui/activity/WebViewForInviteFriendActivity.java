/*
 * Shows the invite-friends web page in a BridgeWebView and connects it to native code.
 * buildInviteIntent puts a title, a promotion-code URL and the open-externally flag into extras,
 * which onCreate reads back. onCreate then configures the WebView, writes the user's token and
 * phone number as cookies for that URL, loads it, and registers JS bridge handlers. File inputs go
 * through FileChooserChromeClient, which stores the pending WebView callback and starts a chooser
 * with request code 1. onActivityResult returns the picked Uri through deliverFileResult.
 * onDestroy removes all WebView cookies.
 */
package com.fenrevex.hermione.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.trinea.android.common.util.ToastUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.ui.view.CustomDialog;

import java.io.File;

/**
 * 带导航的网页页面
 */
public class WebViewForInviteFriendActivity extends BaseFragmentActivity {

    /**
     * Text that the copy-link context item writes to the clipboard. It starts empty and is
     * package-visible so that other classes in this package can set it.
     */
    String linkToCopy = "";

    BridgeWebView webView;

    private String title;
    private String link;
    private boolean openExternally;
    private ProgressBar pageProgressBar;

    CustomDialog shareCodeDialog;

    /**
     * Pending file-chooser callbacks from the WebView: one takes a single Uri, the other a Uri
     * array. deliverFileResult picks between them by SDK level and sets each to null after
     * answering, so each is answered at most once.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackLollipop;

    /**
     * Trims the text before placing it on the clipboard through the text-only
     * ClipboardManager.setText.
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text.trim());
    }

    /**
     * 作为外部Activity被start
     */
    public static Intent buildInviteIntent(Context from) {
        Intent intent = new Intent();
        intent.setClass(from, WebViewForInviteFriendActivity.class);
        intent.putExtra("web_title", "");
        String promotionCode = "";
        UserModel model = UserModel.fetchData(from);
        // The promotion code stays empty unless a stored user has a non-empty
        // accountModel.promotionCode. In that case the URL ends in "promotionCode=" with no value.
        if (model != null && model.accountModel != null && !TextUtils.isEmpty(model.accountModel.promotionCode)) {
            promotionCode = model.accountModel.promotionCode;
        }
        // Server type 2 selects the staging invite page; any other value uses the www host.
        if (AppPrefs.getInstance(from).getServerType() == 2) {
            intent.putExtra("web_link", "http://staging.invite.example/webapp/emma/promotionforapp?"
                    + "promotionCode=" + promotionCode);
        } else {
            intent.putExtra("web_link", "http://www.invite.example/webapp/emma/promotionforapp?"
                    + "promotionCode=" + promotionCode);
        }
        // This must be passed explicitly, because onCreate defaults the flag to true when the
        // extra is missing.
        intent.putExtra("web_opt_open_externally", false);
        return intent;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_for_invite_friend);
        webView = (BridgeWebView) findViewById(R.id.myWebView);

        // The cache and remembered SSL decisions are cleared every time the screen is created, so
        // the page is fetched fresh.
        webView.clearCache(true);
        webView.clearSslPreferences();
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置支持打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);

        pageProgressBar = (ProgressBar) findViewById(R.id.myProgressbar);
        title = getIntent().getStringExtra("web_title");
        link = getIntent().getStringExtra("web_link");
        openExternally = getIntent().getBooleanExtra("web_opt_open_externally", true);
        // The theme must provide an action bar, because getActionBar() is dereferenced directly.
        getActionBar().setTitle(title);
        // Cookies are set for the exact URL before loadUrl, so the first request already carries
        // them.
        syncCookies(this, link);
        // DefaultHandler receives bridge messages that the page sends without naming one of the
        // handlers registered below.
        webView.setDefaultHandler(new DefaultHandler());
        webView.loadUrl(link);

        // The page invokes these three bridge names; each handler is given this activity.
        webView.registerHandler("shareAppMessage", new ShareToFriendsHandler(this));

        webView.registerHandler("shareTimeLine", new ShareToMomentsHandler(this));

        webView.registerHandler("inviteFriendsFromSaveQrCode", new InviteUrlSaveHandler(this));

        webView.setWebChromeClient(new FileChooserChromeClient());

        // Calls the page's initClientJs handler with "android"; the page's reply goes to
        // JsDataLogger.
        webView.callHandler("initClientJs", "android", new JsDataLogger(this));

        // Long presses go to InviteWebViewLongClickListener, which is given this activity.
        webView.setOnLongClickListener(new InviteWebViewLongClickListener(this));

    }

    /**
     * Hit-test type of the last long press, set from outside this class. It starts at -1, which
     * matches no HitTestResult type, so no copy item is added until it is set.
     */
    int menuType = -1;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only a plain link (SRC_ANCHOR_TYPE) gets the copy item; other hit types add nothing.
        if (menuType == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            menu.add(Menu.FIRST, 0, 0, "复制链接到剪切板");//groupId, itemId, order, title

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        DebugLog.log("item = " + item.getItemId());
        // Item id 0 is the copy-link item added above. The toast appears before the copy, and the
        // superclass still receives the event.
        if (item.getItemId() == 0) {
            ToastUtils.show(this, "链接已复制到剪切板");
            copyToClipboard(linkToCopy, this);
        }
        return super.onContextItemSelected(item);
    }

    private class FileChooserChromeClient extends WebChromeClient {

        // For Android 5.0+
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // A chooser that is already pending is answered with null first, so the WebView is not
            // left waiting on the old callback before the new one replaces it.
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(null);

            }
            uploadCallbackLollipop = filePathCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Only the first accepted MIME type is used; when there is none, any type is allowed.
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                    && fileChooserParams.getAcceptTypes().length > 0) {
                i.setType(fileChooserParams.getAcceptTypes()[0]);
            } else {
                i.setType("*/*");
            }
            // Request code 1 is the value onActivityResult checks to route the result back.
            WebViewForInviteFriendActivity.this.startActivityForResult(
                    Intent.createChooser(i, "File Chooser"), 1);
            // Returning true tells the WebView that this client will answer through
            // filePathCallback.
            return true;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides. Any lower value shows it and sets its progress, so a new page
            // load makes it visible again.
            if (newProgress == 100) {
                pageProgressBar.setVisibility(View.GONE);
            } else {
                pageProgressBar.setVisibility(View.VISIBLE);
                pageProgressBar.setProgress(newProgress);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results without data answer with null to release the pending
        // chooser. An OK result with another request code is ignored.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 1) {
                // If no callback for this SDK level is pending, null is delivered, which clears
                // whichever callback is still set.
                if (null == uploadCallback && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    deliverFileResult(null);
                } else if (null == uploadCallbackLollipop && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    deliverFileResult(null);
                } else {
                    Uri result = intent.getData();
                    if (result == null) {
                        deliverFileResult(null);
                    } else if (result.toString().contains("content://")) {
                        try {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = managedQuery(result, proj, null, null, null);
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String imageFilePath = cursor.getString(columnIndex);
                            result = Uri.fromFile(new File(imageFilePath));
                            deliverFileResult(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            deliverFileResult(result);
                        }

                    } else {
                        deliverFileResult(result);
                    }
                }
            }
        } else {
            deliverFileResult(null);
        }

    }

    /**
     * A null result answers and clears both callbacks. A Uri goes only to the callback for the
     * running SDK level, wrapped in a one-element array on Lollipop and later. That callback must
     * be set, because it is dereferenced without a check.
     */
    private void deliverFileResult(Uri result) {
        if (result == null) {
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(null);
                uploadCallbackLollipop = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uploadCallbackLollipop.onReceiveValue(new Uri[]{result});
                uploadCallbackLollipop = null;
            } else {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    /**
     * 将cookie同步到WebView
     *
     * @param url :WebView要加载的url
     */
    private void syncCookies(Context context, String url) {
        try {
            // Cookies are written only when the stored user has an accountModel. Any exception,
            // including a missing user model, is printed, and the page then loads without cookies.
            if (AppPrefs.getInstance(context).getUserModel().accountModel != null) {
                // CookieSyncManager must be created before getInstance() is used for the sync
                // below.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, "token=" + AppPrefs.getInstance(context).getUserModel().accountModel.token);
                cookieManager.setCookie(url, "wbqmobile_user=123");
                cookieManager.setCookie(url, "phoneNumber=" + AppPrefs.getInstance(context).getUserModel().accountModel.phoneNumber);
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除WebView同步到HttpCookie的Cookie
     */
    private void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookie clears every cookie the WebView holds, not only the ones syncCookies
        // set.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home steps back in page history only when history exists; otherwise it falls through to
        // the superclass.
        if (id == android.R.id.home && webView.canGoBack()) {
            webView.goBack();
        } else if (id == R.id.action_close) {
            finish();
        } else if (id == R.id.action_refresh) {
            webView.reload();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCookies(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and leaves the screen only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
