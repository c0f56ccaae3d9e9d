/*
 * Lets the user choose one screenshot for an order and submit it as proof, or only view the
 * screenshot already stored for it. The order arrives as a JSON string in the intent, and the
 * operation code picks the mode: 2 and 3 preload the first stored screenshot, and 3 hides every
 * control. openGallery opens a single-image picker; once imagePath names a file, uploadScreenshot
 * checks it, locks the buttons, reports an event and requests the upload config. While the buttons
 * are locked, back and home are refused because tryExit only finishes when the upload button is
 * enabled.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Tag;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.api.GetUploadConfigApi;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.http.RequestManager;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class OrderUploadActivity extends BaseFragmentActivity {
	private String orderModelString = "";
	OrderModel orderModel;

	ImageView willUploadImage;
	String imagePath = "";
	private Button selectButton;
	Button uploadButton;
	private int operation = 0;// 1 上传截图 2 重新上传 3 查看截图
	Handler uiHandler = new OrderUploadHandler(this);
	/**
	 * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
	 */
	int quality = 100;// 压缩质量
	File uploadFile;
	private TextView uploadTutorialText;
	private TextView screenshotTutorialText;

	/*
	 * 这里为1表示是首次上传截图
	 */
	public static Intent newIntent(final Context context, final String orderModelString, final int operation) {
		Intent intent = new Intent();
		intent.setClass(context, OrderUploadActivity.class);
		intent.putExtra("order_model_string", orderModelString);
		intent.putExtra("operation", operation);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_upload);

		final Intent intent = getIntent();
		// A missing extra means 1, the first-upload mode; any value other than 2 or 3 behaves like
		// 1 in this class.
		operation = intent.getIntExtra("operation", 1);
		orderModelString = intent.getStringExtra("order_model_string");
		orderModel = GsonUtils.fromJson(orderModelString, OrderModel.class);

		selectButton = (Button) findViewById(R.id.select_btn);
		uploadButton = (Button) findViewById(R.id.upload_btn);
		willUploadImage = (ImageView) findViewById(R.id.will_upload_iv);

		uploadTutorialText = (TextView) findViewById(R.id.tv_teach);
		uploadTutorialText.setOnClickListener(new UploadTutorialClickListener(this));
		screenshotTutorialText = (TextView) findViewById(R.id.tv_teach2);
		screenshotTutorialText.setOnClickListener(new ScreenshotTutorialClickListener(this));

		if (operation == 2 || operation == 3) {
			// Only the first entry of execImage is displayed, and entries are cast to String.
			if (orderModel.execImage.size() > 0) {
				ImageLoader.getInstance().displayImage((String) orderModel.execImage.get(0), willUploadImage,
						AppPrefs.displayOptions);
			}
		}

		if (operation == 3) {
			// INVISIBLE keeps the layout space, and since no click listeners are attached in this
			// mode nothing can start a selection or upload.
			uploadTutorialText.setVisibility(View.INVISIBLE);
			screenshotTutorialText.setVisibility(View.INVISIBLE);
			selectButton.setVisibility(View.INVISIBLE);
			uploadButton.setVisibility(View.INVISIBLE);
		} else {
			selectButton.setOnClickListener(new SelectClickListener(this));
			uploadButton.setOnClickListener(new UploadClickListener(this));
		}
	}

	final void openGallery() {
		cn.finalteam.galleryfinal.GalleryFinal.openGallerySingle(2, new GalleryResultCallback(this));
	}

	/**
	 * 判断是否是转发之后截的图
	 */
	private boolean isCapturedAfterShare(String imagePath) {
		File file = new File(imagePath);
		long lastModified = file.lastModified();
		// sharedTime and uploadDelay are in seconds and lastModified is in milliseconds.
		// Example: shared at 1000 s with uploadDelay 300 means the file must be modified after
		// 1,300,000 ms. A missing file reports 0 and so yields false.
		long compare = lastModified - orderModel.sharedTime * 1000l;
		long left = compare - (AppPrefs.getInstance(this).uploadDelay * 1000l);
		// The test is strict: a file modified exactly at the share time plus the delay, such as
		// 1,300,000 ms in the example above, is rejected.
		if (left > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 准备上传的图片
	 * 
	 * @return 文件
	 */
	final File prepareUploadImage() {
		final String sourcePath = imagePath;
		File sourceFile = new File(sourcePath);
		DebugLog.log("getAbsolutePath = " + sourceFile.getAbsolutePath());
		DebugLog.log("getName = " + sourceFile.getName());
		DebugLog.log("getPath = " + sourceFile.getPath());
		// The copy goes next to the source under a fixed name, so each call replaces the previous
		// copy; deleting before createNewFile makes the stream write into a fresh file.
		final String targetPath = sourceFile.getParentFile().getAbsolutePath() + File.separator
				+ "weiboquan_will_upload.jpeg";
		File targetFile = new File(targetPath);
		if (targetFile != null && targetFile.exists()) {
			targetFile.delete();
		}
		try {
			File targetDir = new File(targetFile.getParent());
			if (targetDir != null && !targetDir.exists()) {
				targetDir.mkdirs();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			targetFile.createNewFile();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Decoding uses default options, so the whole image is loaded at full size. If
			// decoding fails the stream is closed and null is returned, so callers must treat null
			// as no image; any exception is printed and the target file is still returned.
			Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, new BitmapFactory.Options());
			FileOutputStream out = new FileOutputStream(targetPath);
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				out.flush();
				out.close();
				bitmap.recycle();

				// 把原图和新图的元数据分别写入 EXIF 的 Model 和 Make 字段
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					HashMap<String,String> sourceTags = new HashMap<String,String>();
					// Both maps are keyed by tag name, so a later directory overwrites an earlier
					// tag with the same name. The Model field receives the source map's toString
					// text, in the form {name=description, ...}, and falls back to Build.MODEL
					// when the source has no tags.
					for (Directory directory : ImageMetadataReader.readMetadata(sourceFile).getDirectories()) {
						for (Tag tag : directory.getTags()) {
							sourceTags.put(tag.getTagName(), tag.getDescription());
						}
					}
					HashMap<String,String> targetTags = new HashMap<String,String>();
					// Read after compress but before saveAttributes, so this map describes the
					// freshly encoded JPEG before the Model and Make values are written; an empty
					// map falls back to Build.MANUFACTURER.
					for (Directory directory : ImageMetadataReader.readMetadata(targetFile).getDirectories()) {
						for (Tag tag : directory.getTags()) {
							targetTags.put(tag.getTagName(), tag.getDescription());
						}
					}
				    ExifInterface exif = new ExifInterface(targetPath);
				    exif.setAttribute(ExifInterface.TAG_MODEL, sourceTags.isEmpty()?Build.MODEL:sourceTags.toString());
				    exif.setAttribute(ExifInterface.TAG_MAKE, targetTags.isEmpty()?Build.MANUFACTURER:targetTags.toString());
				    exif.saveAttributes();
				}
			} else {
				out.close();
				targetFile = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return targetFile;
	}

	public void uploadScreenshot() {
		MobclickAgent.onEvent(this, "click_upload_screenshot_btn");
		// Checks run in order: empty path, a path that is missing or not a regular file, then
		// capture time; each failure shows a message and returns with the buttons still enabled.
		if (TextUtils.isEmpty(imagePath)) {
			messageBar.show("请选择一张图片", 0, 1);
		} else if (!(new File(imagePath).exists() && new File(imagePath).isFile())) {
			messageBar.show("图片不存在", 0, 1);
		} else {
			final boolean isCapturedAfterShare = isCapturedAfterShare(imagePath);
			if (!isCapturedAfterShare) {
				// uploadDelay is in seconds, shown as whole minutes. For example, 90 shows as 1
				// minute. Values under 60 use the message without minutes.
				if (AppPrefs.getInstance(this).uploadDelay / 60 > 0) {
					messageBar.show(
							"必须上传分享成功" + AppPrefs.getInstance(this).uploadDelay / 60 + "分钟后的截图~", 0, 1);
				} else {
					messageBar.show("必须上传分享成功后的截图~", 0, 1);
				}
				return;
			} else {
				// Locking happens only after every check passes, and it also makes tryExit refuse
				// to close until setUploading(false) restores the enabled state.
				setUploading(true);
			}
			// The event is reported after the buttons are locked and before the config request is
			// sent.
			new ApiClient(this).reportEvent("4", orderModel.campaignId, orderModel.orderId);
			final GetUploadConfigApi getUploadConfigApi = new GetUploadConfigApi(this);
			final RequestManager requestManager = RequestManager.getInstance(this);
			requestManager.request(getUploadConfigApi, new UploadResponseHandler(this, this));
		}
	}

	/**
	 * The enabled state of uploadButton doubles as the in-progress flag that tryExit reads.
	 */
	void setUploading(boolean uploading) {
		if (uploading) {
			uploadButton.setText("正在上传...");
			uploadButton.setEnabled(false);
			selectButton.setEnabled(false);
		} else {
			uploadButton.setText("上传分享截图");
			uploadButton.setEnabled(true);
			selectButton.setEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button goes through the same guard as the back key.
		if (item.getItemId() == android.R.id.home) {
			tryExit();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void tryExit() {
		if (uploadButton.isEnabled()) {
			finish();
		} else {
			messageBar.show("正在上传图片", 0, 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tryExit();
			return true;
		}
		// Other keys return false without calling super, so the Activity's default handling for
		// them does not run and the event is reported as unhandled.
		return false;
	}

}
