/*
 * Stores column relation rows one at a time, and removes every row of a given type in a single
 * DELETE.
 */
package com.raltetix.news.sjnmg.db.dao;

import java.sql.SQLException;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.sjnmg.data.ClassifyRelation;
import com.raltetix.news.sjnmg.db.DatabaseHelper;

public class ClassifyRelationDao {
	private Dao<ClassifyRelation, Long> dao;

	public ClassifyRelationDao(DatabaseHelper helper) throws SQLException {
		dao = helper.getDao(ClassifyRelation.class);
	}

	public void create(ClassifyRelation relation) throws SQLException {
		dao.create(relation);
	}

	/** 删除类型type的全部栏目关系 */
	public void delete(long type) throws SQLException {
		DeleteBuilder<ClassifyRelation, Long> builder = dao.deleteBuilder();
		// Only Type is matched, so rows under every parent of that type are removed together.
		builder.where().eq("Type", new SelectArg(type));
		builder.delete();
	}
}
