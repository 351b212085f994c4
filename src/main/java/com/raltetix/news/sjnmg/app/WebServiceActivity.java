package com.raltetix.news.sjnmg.app;

import com.raltetix.news.sjnmg.comment.DefaultWeb;

/**
 * 政务服务网页，地址由 INTENT_LINK_URL 给出。
 */
public class WebServiceActivity extends DefaultWeb {
}
