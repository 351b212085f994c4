package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds a short toast with the given text and returns it without showing it.
 */
public class MyToast {
	/** 调用者自己调用show() */
	public static Toast showToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
