/*
 * Shows the page named by the "web_link" intent extra in a JavaScript-enabled WebView, with
 * "web_title" as the action bar title. Before loading it, cookies built from the stored account's
 * token and phone number are set for that URL; all cookies are removed on destroy.
 * FileChooserChromeClient answers page upload requests by storing the WebView's callback and
 * launching a system picker with request code 1. onActivityResult turns the picked uri into a file
 * uri where it can, and deliverFileChooserResult hands it back and clears the callback. The back
 * key and home button step back through the page history before leaving.
 */
package com.fenrevex.hermione.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DebugLog;

import java.io.File;

public class WebViewActivity extends BaseFragmentActivity {
    WebView webView;
    ProgressBar pageProgressBar;
    private String pageTitle;
    private String pageLink;
    boolean openExternally;
    String linkToCopy = "";
    /**
     * -1 matches no hit-type constant, so the copy-link menu item appears only after this is set
     * to the anchor type.
     */
    int contextMenuType = -1;
    /**
     * Two pending upload callbacks: the single-Uri one filled by the openFileChooser overloads,
     * the Uri[] one by onShowFileChooser. onPause and onActivityResult both check them.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackLollipop;

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboards = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed, so leading or trailing whitespace is never copied.
        clipboards.setText(text.trim());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        this.webView = (WebView) findViewById(R.id.myWebView);
        // Cache and SSL choices are cleared on every creation, so each open starts without earlier
        // state.
        this.webView.clearCache(true);
        this.webView.clearSslPreferences();
        WebSettings settings = this.webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Local files may load, but pages from file URLs cannot read other files or reach other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        this.pageProgressBar = (ProgressBar) findViewById(R.id.myProgressbar);
        this.pageTitle = getIntent().getStringExtra("web_title");
        this.pageLink = getIntent().getStringExtra("web_link");
        this.openExternally = getIntent().getBooleanExtra("web_opt_open_externally", true);
        getActionBar().setTitle(this.pageTitle);
        // Cookies are set before loadUrl so that the first request already carries them.
        syncCookies(this, this.pageLink);
        this.webView.loadUrl(this.pageLink);
        this.webView.setWebViewClient(new WebViewClientImpl(this));
        this.webView.setWebChromeClient(new FileChooserChromeClient());
        this.webView.setOnLongClickListener(new WebViewLongClickListener(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        if (this.contextMenuType == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            // Item id 0 is the value onContextItemSelected checks before copying linkToCopy.
            contextMenu.add(Menu.FIRST, 0, 0, "复制链接到剪切板");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        DebugLog.log("item = " + menuItem.getItemId());
        if (menuItem.getItemId() == 0) {
            ToastUtils.show(this, "链接已复制到剪切板");
            copyToClipboard(this.linkToCopy, this);
        }
        return super.onContextItemSelected(menuItem);
    }

    private class FileChooserChromeClient extends WebChromeClient {
        /**
         * These overloads are not overrides; older WebView versions call them by name. All three
         * store into uploadCallback and use request code 1; only the two-argument form accepts any
         * type.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            WebViewActivity.this.uploadCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            WebViewActivity.this.uploadCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            WebViewActivity.this.uploadCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
        }

        @Override
        @SuppressLint({"NewApi"})
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // An earlier unanswered callback is answered with null before being replaced, so the
            // WebView is not left waiting.
            if (WebViewActivity.this.uploadCallbackLollipop != null) {
                WebViewActivity.this.uploadCallbackLollipop.onReceiveValue(null);
            }
            WebViewActivity.this.uploadCallbackLollipop = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0) {
                intent.setType("*/*");
            } else {
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            }
            WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
            // Returning true tells the WebView the app will answer the callback.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel or missing intent answers whichever callback is pending with null, whatever the
        // request code.
        if (resultCode != RESULT_OK || intent == null) {
            deliverFileChooserResult(null);
        } else if (requestCode == 1) {
            // The callback checked follows the SDK level, matching which path filled it, so a
            // missing callback is answered with null instead of failing later.
            if (this.uploadCallback == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                deliverFileChooserResult(null);
            } else if (this.uploadCallbackLollipop == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                deliverFileChooserResult(null);
            } else {
                Uri data = intent.getData();
                if (data == null) {
                    deliverFileChooserResult(null);
                } else if (data.toString().contains("content://")) {
                    // Resolve the content uri to a file path, falling back to the uri itself
                    try {
                        Cursor cursor = managedQuery(data, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String imageFilePath = cursor.getString(columnIndex);
                        deliverFileChooserResult(Uri.fromFile(new File(imageFilePath)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliverFileChooserResult(data);
                    }
                } else {
                    deliverFileChooserResult(data);
                }
            }
        }
    }

    /**
     * Null clears both callbacks. A non-null uri goes to the callback for the running SDK level,
     * which onActivityResult has already checked is set.
     */
    private void deliverFileChooserResult(Uri uri) {
        if (uri == null) {
            if (this.uploadCallbackLollipop != null) {
                this.uploadCallbackLollipop.onReceiveValue(null);
                this.uploadCallbackLollipop = null;
            }
            if (this.uploadCallback != null) {
                this.uploadCallback.onReceiveValue(null);
                this.uploadCallback = null;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.uploadCallbackLollipop.onReceiveValue(new Uri[]{uri});
            this.uploadCallbackLollipop = null;
        } else {
            this.uploadCallback.onReceiveValue(uri);
            this.uploadCallback = null;
        }
    }

    /**
     * Cookies are set only when a stored account exists; any exception is printed and the page
     * then loads without them.
     */
    private void syncCookies(Context context, String url) {
        try {
            if (AppPrefs.getInstance(context).getUserModel().accountModel != null) {
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, "token=" + AppPrefs.getInstance(context).getUserModel().accountModel.token);
                // This cookie value is fixed rather than taken from the account.
                cookieManager.setCookie(url, "wbqmobile_user=" + "123");
                cookieManager.setCookie(url, "phoneNumber=" + AppPrefs.getInstance(context).getUserModel().accountModel.phoneNumber);
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every cookie in the WebView store, not just the ones syncCookies set.
     */
    private void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Home steps back through the page history when there is any; otherwise it falls through
        // to the superclass.
        if (id == android.R.id.home && this.webView.canGoBack()) {
            this.webView.goBack();
        } else if (id == R.id.action_close) {
            finish();
        } else if (id == R.id.action_refresh) {
            this.webView.reload();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCookies(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView keeps running while a file chooser result is pending, so the page waiting
        // for it is not paused.
        if (this.uploadCallback == null && this.uploadCallbackLollipop == null) {
            this.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the activity through the superclass only when the WebView has no history to
        // go back to.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }
}
