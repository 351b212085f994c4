/*
 * Favorite marker table holding only an article id as its primary key, so each id appears at most
 * once.
 */
package com.raltetix.news.sjnmg.data;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地收藏的新闻
 */
@DatabaseTable(tableName = "favorite_news")
public class FavoriteNews implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private long Id;
}
