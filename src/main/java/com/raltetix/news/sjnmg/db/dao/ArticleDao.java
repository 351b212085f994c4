/*
 * Wraps the ORMLite Dao for Article with queries scoped to one column and to the top-story flag,
 * binding values through SelectArg parameters.
 */
package com.raltetix.news.sjnmg.db.dao;

import java.sql.SQLException;
import java.util.List;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.db.DatabaseHelper;

/**
 * 按栏目缓存的文章；头条（IsTopStories=1）和普通文章分开存取
 */
public class ArticleDao {
	private Dao<Article, Long> dao;

	public ArticleDao(DatabaseHelper helper) throws SQLException {
		dao = helper.getDao(Article.class);
	}

	public void create(Article article) throws SQLException {
		dao.create(article);
	}

	public void update(Article article) throws SQLException {
		dao.update(article);
	}

	/** 删除一个栏目缓存的全部文章 */
	public void deleteList(Long classifyId) throws SQLException {
		DeleteBuilder<Article, Long> builder = dao.deleteBuilder();
		// Matches only ClassifyId, so both the top and the regular articles of the column are
		// removed.
		builder.where().eq("ClassifyId", new SelectArg(classifyId));
		builder.delete();
	}

	/** 文章id是否已缓存在该栏目的头条（isTop）或普通列表中 */
	public boolean isExistsId(long id, Long classifyId, boolean isTop) throws SQLException {
		// Counts rows with the same id, column and top flag; any count above zero means the
		// article is already cached.
		return dao.queryBuilder().where().eq("Id", new SelectArg(id)).and().eq("ClassifyId", new SelectArg(classifyId)).and()
				.eq("IsTopStories", new SelectArg(isTop ? 1 : 0)).countOf() > 0;
	}

	/** 该栏目缓存的头条或普通文章的第page页（从0起），按存入顺序，每页size条 */
	public List<Article> queryList(Long classifyId, boolean isTop, int page, int size) throws SQLException {
		// Casting before multiplying keeps the offset from overflowing int. Page 2 with size 20
		// skips 40 rows and returns rows 41 to 60.
		return dao.queryBuilder().orderBy("RowId", true).offset((long) page * size).limit((long) size)
				.where().eq("ClassifyId", new SelectArg(classifyId)).and().eq("IsTopStories", new SelectArg(isTop ? 1 : 0)).query();
	}
}
