/*
 * Answers a web page's file chooser with an image. selectImage keeps the page's callback and shows
 * a bottom dialog. Taking a photo asks for the camera permission and then runs openCamera;
 * choosing from the gallery starts the picker; cancel answers null. The host activity must forward
 * onActivityResult to getResultCode, and must call openCamera itself once a permission request
 * with code 0 is granted. answer hands the callback at most one value.
 */
package com.raltetix.news.sjnmg.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.argtool.ImageUtil;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * 网页选择文件：拍照（相机权限请求码 0）或从相册选图，结果交回网页的回调。
 */
public class UploadWebImage {
	/**
	 * Distinct from the permission request code 0, so the two kinds of result cannot be confused.
	 */
	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;

	private Activity activity;
	private ValueCallback<Uri> uploadMsg;
	private Uri cameraUri;

	public UploadWebImage(Activity activity) {
		this.activity = activity;
	}

	public void selectImage(ValueCallback<Uri> callback) {
		uploadMsg = callback;
		View view = activity.getLayoutInflater().inflate(R.layout.photo_choose_popdialog, null);
		final Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		// With outside touches and back both disabled, the dialog can only close through one of
		// its buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		view.findViewById(R.id.first_takep).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				RequestPermissionUtil.request(activity, 0, new RequestPermissionUtil.RequestListener() {
					public void callBack() {
						openCamera();
					}
				}, RequestPermissionUtil.CAMERA);
			}
		});
		view.findViewById(R.id.choose_bypic).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				activity.startActivityForResult(ImageUtil.choosePicture(), REQUEST_GALLERY);
			}
		});
		view.findViewById(R.id.canquit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				answer(null);
			}
		});
	}

	public void openCamera() {
		// An empty MediaStore row gives the camera a URI to write the photo into.
		cameraUri = activity.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void getResultCode(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_GALLERY) {
			// The gallery returns the picked image in data; a cancel or missing data answers null.
			answer(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
		} else if (requestCode == REQUEST_CAMERA) {
			// data is not used, because the photo was written to cameraUri.
			answer(resultCode == Activity.RESULT_OK ? cameraUri : null);
		}
	}

	private void answer(Uri uri) {
		if (uploadMsg != null) {
			uploadMsg.onReceiveValue(uri);
			// Cleared so a later result cannot call the same callback twice.
			uploadMsg = null;
		}
	}
}
