/*
 * Column record stored in the classify table, keyed by its server Id.
 */
package com.raltetix.news.sjnmg.data;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 栏目：ColumnIsAdd为"1"时显示在栏目栏中，按OrderId排序
 */
@DatabaseTable(tableName = "classify")
public class ClassifyInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes Id the primary key, so there is one row per column id.
	 */
	@DatabaseField(id = true)
	private long Id;
	@DatabaseField
	private String Name;
	/**
	 * Starts as an empty string, so an unset URL reads as empty rather than null.
	 */
	@DatabaseField
	private String Url = "";
	@DatabaseField
	private String ColumnIsAdd;
	@DatabaseField
	private int OrderId;

	public long getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getUrl() {
		return Url;
	}

	public String getColumnIsAdd() {
		return ColumnIsAdd;
	}

	public void setColumnIsAdd(String columnIsAdd) {
		this.ColumnIsAdd = columnIsAdd;
	}

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		this.OrderId = orderId;
	}
}
