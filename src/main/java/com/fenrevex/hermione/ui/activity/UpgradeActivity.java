/*
 * Checks for a newer app version as soon as the screen opens, then either offers the upgrade or
 * says the app is current. UpgradeCheckTask is given this activity, and onUpgradeInfo compares the
 * server version with the installed one to choose the dialog. The upgrade dialog's confirm
 * listener receives the download URL, and downloadApk fetches it with an asynchronous HTTP client.
 * installApk reads the saved package from a fixed external path and installs it only when its
 * package name and signatures match the running app. onKeyDown returns false for every key without
 * calling super, so the default back-key handling does not run.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppInfo;
import com.fenrevex.hermione.helper.FileStorage;
import com.fenrevex.hermione.model.UpgradeModel;
import com.fenrevex.hermione.version.Installer;
import com.fenrevex.hermione.version.Version;

import java.io.File;
import java.util.Arrays;

public class UpgradeActivity extends Activity {

	private static final String TAG = UpgradeActivity.class.getSimpleName();
	private AlertDialog dialog;
	TextView infoText;
	ProgressBar progressBar;
	Handler handler = new UpgradeProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);

		infoText = (TextView) findViewById(R.id.tv_upgrade_info);
		progressBar = (ProgressBar) findViewById(R.id.pb_upgrade);

		// Started only from onCreate, so the check runs once per activity instance, including
		// after recreation.
		checkUpgrade();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any open upgrade dialog is dismissed with the screen; it stays while the user is away.
		hideUpgradeDialog();
	}

	/**
	 * 版本更新检测
	 */
	private void checkUpgrade() {
		infoText.setText(R.string.upgrade_msg_query_update_info);
		new UpgradeCheckTask(this, this).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 根据后台信息情况，如果有新版本，则提示用户是否升级，否则提示当前系统为最新版本
	 * 
	 * @param info
	 *            后台返回的版本信息
	 */
	void onUpgradeInfo(UpgradeModel info) {
		final String[] tips = info.upgradeTips.toArray(new String[0]);
		final Version newVersion = Version.parse(info.version);
		final Version currVersion = Version.parse(AppInfo.getVersionName(this));
		// Only a newer server version shows the upgrade dialog; an equal or older one shows
		// up-to-date. An empty URL shows nothing.
		if (!currVersion.isAtLeast(newVersion)) {
			final String url = info.upgradePath;

			if (url != null && !TextUtils.isEmpty(url)) {
				showUpgradeDialog(newVersion, tips, url);
			}
		} else {
			showMessageDialog(getString(R.string.upgrade_msg_up_to_date));
		}
	}

	/**
	 * 隐藏升级提示框
	 */
	private void hideUpgradeDialog() {
		dismissDialog();
	}

	/**
	 * 显示升级提示框
	 * 
	 * @param version
	 *            最新版本号
	 * @param tips
	 *            当前版本更新的功能列表
	 * @param url
	 *            下载地址
	 */
	private void showUpgradeDialog(Version version, String[] tips, final String url) {

		// Null tips or an empty URL show no dialog at all, leaving only the query message on
		// screen.
		if (tips == null || url == null || TextUtils.isEmpty(url)) {
			return;
		}

		final String title = getString(R.string.upgrade_alert_title, version.toString());
		String message = "";

		// Each tip ends with a newline; for example tips A and B give the message "A\nB\n".
		for (String tip : tips) {
			message = message + tip + "\n";
		}

		// With setCancelable(false) only the positive button closes the dialog; it is kept in the
		// field so dismissDialog in onDestroy can close it.
		dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.upgrade_alert_upgrade, new UpgradeConfirmListener(this, url)).setCancelable(false).create();

		dialog.show();
	}

	/**
	 * 删除提示框
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示消息框
	 * 
	 * @param message
	 *            提示消息内容
	 */
	void showMessageDialog(String message) {
		// This dialog is not stored in the field, so onDestroy does not dismiss it.
		new AlertDialog.Builder(this).setTitle(R.string.upgrade_alert_upgrade).setMessage(message)
				.setPositiveButton(R.string.upgrade_alert_ok, new UpgradeOkListener(this)).setCancelable(false).create().show();
	}

	/**
	 * 下载新版本安装包
	 * 
	 * @param url
	 *            新安装文件下载地址
	 */
	final void downloadApk(String url) {
		if (url == null || TextUtils.isEmpty(url)) {
			return;
		}

		infoText.setText(R.string.upgrade_msg_download_new_version);
		// The arguments are fixNoHttpResponseException false, HTTP port 80 and HTTPS port 443, so
		// the library keeps its standard SSL socket factory.
		final AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);
		httpClient.get(url, new ApkDownloadHandler(this));
	}

	/**
	 * 安装下载后的应用程序
	 */
	final void installApk() {
		infoText.setText(R.string.upgrade_msg_install_new_version);

		FileStorage storage = new FileStorage();
		// The folder and file name are fixed, so whatever code saves the download has to use this
		// same location.
		File savedFile = storage.getExternalFile("微播圈-相册", "Hermione.apk");
		if (savedFile != null && savedFile.exists() && isSignedAsThisApp(savedFile)) {
			Installer.install(this, savedFile);
			Installer.finishInstall(this);
		} else {
			// A missing file, an unreadable archive and a package or signature mismatch all end in
			// the same file-abnormal message.
			showMessageDialog(getString(R.string.upgrade_failure_file_abnormal));
		}
	}

	/**
	 * 校验安装包的包名和签名与当前应用一致
	 */
	private boolean isSignedAsThisApp(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo selfInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays entry by entry, so count and order must
			// match. A different package name, an archive with no signatures or any exception
			// gives false; for example, the same package signed with another key is rejected.
			return archiveInfo != null && getPackageName().equals(archiveInfo.packageName)
					&& archiveInfo.signatures != null && archiveInfo.signatures.length > 0
					&& Arrays.equals(archiveInfo.signatures, selfInfo.signatures);
		} catch (Exception e) {
			return false;
		}
	}

}
