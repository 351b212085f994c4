/*
 * ORMLite open helper for news.db. onCreate creates one table per class in TABLES. onUpgrade drops
 * them all and calls onCreate again, so a version change discards every cached row.
 */
package com.raltetix.news.sjnmg.db;

import java.sql.SQLException;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyRelation;
import com.raltetix.news.sjnmg.data.FavoriteNews;
import com.raltetix.news.sjnmg.result.ServiceLink;

/**
 * 本地缓存数据库：文章、栏目、栏目关系、服务链接、收藏
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "news.db";
	/**
	 * Raising this number makes the next open run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Add a new entity here so both table creation and the drop-and-recreate upgrade include it.
	 */
	private static final Class<?>[] TABLES = { Article.class, ClassifyInfo.class, ClassifyRelation.class,
			ServiceLink.class, FavoriteNews.class };

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			// A failed table creation is rethrown unchecked, since onCreate cannot throw
			// SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// true ignores errors, so a table that does not exist yet does not stop the
				// upgrade.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
