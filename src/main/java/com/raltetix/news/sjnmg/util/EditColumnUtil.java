/*
 * Helpers for channel editing. One makes a bitmap copy of a grid cell to float under the finger.
 * The other saves the two channel lists with consecutive order ids and subscription flags.
 */
package com.raltetix.news.sjnmg.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.db.dao.ClassifyDao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 栏目编辑：移动时的浮动图，保存栏目顺序和订阅状态
 */
public class EditColumnUtil {

	/** 单元格的浮动副本，取不到图时为 null */
	public static ImageView getView(View view, Activity activity) {
		// Dropping the old cache first makes getDrawingCache draw the view as it looks now.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = view.getDrawingCache();
		if (cache == null) {
			return null;
		}
		ImageView iv = new ImageView(activity);
		// A copy is taken because disabling the cache next releases the cached bitmap.
		iv.setImageBitmap(Bitmap.createBitmap(cache));
		view.setDrawingCacheEnabled(false);
		return iv;
	}

	/** 我的栏目依次排在前面并订阅，其余排在后面并取消订阅 */
	public static void saveChannel(ClassifyDao classifyDao, ArrayList<ClassifyInfo> userList,
			ArrayList<ClassifyInfo> otherList) {
		try {
			for (int i = 0; i < userList.size(); i++) {
				userList.get(i).setColumnIsAdd("1");
				// Ids run 1..n for the user's channels, and the others continue after them: 3
				// chosen and 2 others give 1,2,3 and then 4,5.
				userList.get(i).setOrderId(i + 1);
				classifyDao.createOrUpdate(userList.get(i));
			}
			for (int i = 0; i < otherList.size(); i++) {
				otherList.get(i).setColumnIsAdd("0");
				otherList.get(i).setOrderId(userList.size() + i + 1);
				classifyDao.createOrUpdate(otherList.get(i));
			}
		} catch (SQLException e) {
			// An SQLException stops at that row; rows saved before it stay saved.
			e.printStackTrace();
		}
	}
}
