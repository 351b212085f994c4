/*
 * Links a column to a Type and a ParentId in the classify_relation table.
 */
package com.raltetix.news.sjnmg.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 栏目所属关系：栏目classifyInfo属于类型Type（如4为新闻栏目）下的ParentId（服务id，-1为无）
 */
@DatabaseTable(tableName = "classify_relation")
public class ClassifyRelation {
	@DatabaseField(generatedId = true)
	private long RowId;
	/**
	 * Foreign field: only the column's Id is stored, in the ClassifyId column.
	 */
	@DatabaseField(foreign = true, columnName = "ClassifyId")
	private ClassifyInfo classifyInfo;
	@DatabaseField
	private long Type;
	@DatabaseField
	private long ParentId;

	/**
	 * No-argument constructor that ORMLite uses when building rows read from the table.
	 */
	ClassifyRelation() {
	}

	public ClassifyRelation(ClassifyInfo classifyInfo, long type, long parentId) {
		this.classifyInfo = classifyInfo;
		this.Type = type;
		this.ParentId = parentId;
	}
}
