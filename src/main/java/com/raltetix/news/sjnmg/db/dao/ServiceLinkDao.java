/*
 * Caches service links in a local table, grouped by a service type name and an integer type value.
 * A caller replaces a group by calling deleteList and then create for each link, and reads the
 * group back with queryServiceLinkList. Both the query and the delete filter on the same pair of
 * columns.
 */
package com.raltetix.news.sjnmg.db.dao;

import java.sql.SQLException;
import java.util.List;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.result.ServiceLink;

/**
 * 按服务类型名和卡片栏目缓存的服务链接
 */
public class ServiceLinkDao {
	private Dao<ServiceLink, Long> dao;

	public ServiceLinkDao(DatabaseHelper helper) throws SQLException {
		dao = helper.getDao(ServiceLink.class);
	}

	public void create(ServiceLink link) throws SQLException {
		dao.create(link);
	}

	public List<ServiceLink> queryServiceLinkList(String serTypeName, int typeValue) throws SQLException {
		// Both filters must match, and rows come back in ascending RowId order.
		return dao.queryBuilder().orderBy("RowId", true).where().eq("SerTypeName", new SelectArg(serTypeName)).and()
				.eq("TypeValue", new SelectArg(typeValue)).query();
	}

	public void deleteList(String serTypeName, int typeValue) throws SQLException {
		DeleteBuilder<ServiceLink, Long> builder = dao.deleteBuilder();
		// Uses the same two filters as the query, so it clears exactly the group that the query
		// returns.
		builder.where().eq("SerTypeName", new SelectArg(serTypeName)).and().eq("TypeValue", new SelectArg(typeValue));
		builder.delete();
	}
}
