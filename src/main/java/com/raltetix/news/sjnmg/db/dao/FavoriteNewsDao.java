/*
 * Checks whether a news item is in the favorites table by looking up its id as the table's primary
 * key.
 */
package com.raltetix.news.sjnmg.db.dao;

import java.sql.SQLException;

import com.j256.ormlite.dao.Dao;
import com.raltetix.news.sjnmg.data.FavoriteNews;
import com.raltetix.news.sjnmg.db.DatabaseHelper;

public class FavoriteNewsDao {
	private Dao<FavoriteNews, Long> dao;

	public FavoriteNewsDao(DatabaseHelper helper) throws SQLException {
		dao = helper.getDao(FavoriteNews.class);
	}

	/** 新闻id是否已收藏 */
	public boolean isExists(int id) throws SQLException {
		// The int id is widened to long to match the DAO's key type; every int value fits.
		return dao.idExists((long) id);
	}
}
