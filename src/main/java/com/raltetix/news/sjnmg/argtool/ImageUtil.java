/*
 * Helpers for picking an image from the gallery and turning the returned Uri into a file path.
 */
package com.raltetix.news.sjnmg.argtool;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtil {
	/** 从相册选择一张图片 */
	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return Intent.createChooser(intent, null);
	}

	/** 取得所选图片的文件路径，取不到时返回null */
	public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor or an empty result leaves path null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
