/*
 * Builds a plain-text share intent holding the title, description and url, and aims it at one
 * target app per public method. Each method passes share a display name, a package and optionally
 * an activity class. When a class is given the intent targets that exact screen; otherwise the
 * package picks its own handler. If nothing matches, ActivityNotFoundException is caught and a
 * toast names the missing app.
 */
package com.raltetix.news.sjnmg.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * 分享：把标题、描述和链接交给目标应用（微信、朋友圈、QQ、QQ空间、微博、钉钉）。
 */
public class SharePage {

	private Activity context;
	private String description, title, url;

	public SharePage(Activity context, String description, String title,
			String url, String imageUrl, int typeValue, String id) {
		this.context = context;
		this.description = description;
		this.title = title;
		this.url = url;
	}

	public void sharewx() {
		share("微信", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
	}

	public void sharewxcircle() {
		share("微信", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
	}

	public void shareqq() {
		share("QQ", "com.tencent.mobileqq", null);
	}

	public void shareqzone() {
		share("QQ空间", "com.qzone", null);
	}

	public void shareSina() {
		share("新浪微博", "com.sina.weibo", null);
	}

	public void shareDingDing() {
		share("钉钉", "com.alibaba.android.rimet", null);
	}

	private void share(String appName, String pkg, String cls) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// For example, title "A", description "B" and url "u" produce "A\nB\nu".
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
		if (cls != null) {
			intent.setClassName(pkg, cls);
		} else {
			intent.setPackage(pkg);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未安装" + appName, Toast.LENGTH_SHORT).show();
		}
	}
}
