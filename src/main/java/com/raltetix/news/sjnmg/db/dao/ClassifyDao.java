/*
 * Reads and writes column records, choosing which columns to list through a separate relation
 * table that is filtered by type and parent. The constructor takes both DAOs from the same helper.
 * relations() builds the shared filter: the list query uses it as a subselect, and the count query
 * counts its rows directly.
 */
package com.raltetix.news.sjnmg.db.dao;

import java.sql.SQLException;
import java.util.List;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyRelation;
import com.raltetix.news.sjnmg.db.DatabaseHelper;

/**
 * 栏目，通过ClassifyRelation按类型和上级查询
 */
public class ClassifyDao {
	private Dao<ClassifyInfo, Long> dao;
	private Dao<ClassifyRelation, Long> relationDao;

	public ClassifyDao(DatabaseHelper helper) throws SQLException {
		dao = helper.getDao(ClassifyInfo.class);
		relationDao = helper.getDao(ClassifyRelation.class);
	}

	public void createOrUpdate(ClassifyInfo info) throws SQLException {
		dao.createOrUpdate(info);
	}

	private QueryBuilder<ClassifyRelation, Long> relations(long type, long parentId) throws SQLException {
		QueryBuilder<ClassifyRelation, Long> builder = relationDao.queryBuilder();
		// SelectArg binds both numbers as query parameters instead of writing them into the SQL
		// text.
		builder.where().eq("Type", new SelectArg(type)).and().eq("ParentId", new SelectArg(parentId));
		return builder;
	}

	/** 类型type、上级parentId下的栏目 */
	public List<ClassifyInfo> queryClassifyList(long type, long parentId) throws SQLException {
		// Only the ClassifyId column of the matching relations feeds the IN clause, so a column
		// linked twice under the same type and parent still comes back once.
		return dao.queryBuilder().where().in("Id", relations(type, parentId).selectColumns("ClassifyId")).query();
	}

	/**
	 * Counts relation rows, not distinct columns, so two links to one column count as two here
	 * while queryClassifyList returns that column once.
	 */
	public long queryClassifyCount(long type, long parentId) throws SQLException {
		return relations(type, parentId).countOf();
	}
}
