/*
 * Reuses the whole comment list screen, pointing its request at Settings.GET_OTHER_MYCOMMENT_URL
 * instead.
 */
package com.raltetix.news.sjnmg.page;

import com.raltetix.news.sjnmg.common.Settings;

/** 回复我的：别人对登录用户评论的回复 */
public class CommentMineActivity extends MyCommentActivity {

	@Override
	protected String getUrl() {
		return Settings.GET_OTHER_MYCOMMENT_URL;
	}
}
