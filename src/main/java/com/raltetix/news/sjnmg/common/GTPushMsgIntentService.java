/*
 * Turns each pass-through push message into an Article parsed from its JSON payload, then opens
 * LoadingActivity with it, marked as a push.
 */
package com.raltetix.news.sjnmg.common;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.raltetix.news.sjnmg.app.LoadingActivity;
import com.raltetix.news.sjnmg.data.Article;

/**
 * 接收个推透传消息：消息内容为文章JSON，经启动页打开该文章
 */
public class GTPushMsgIntentService extends GTIntentService {
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// new String(bytes) decodes the payload with the default charset.
		Article article = new Gson().fromJson(new String(msg.getPayload()), Article.class);
		Intent intent = new Intent(context, LoadingActivity.class);
		// Needed because the activity is started from a service context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("INTENT_ISPUSH", true);
		intent.putExtra("NEWS_DATA_LIST", article);
		context.startActivity(intent);
	}
}
