/*
 * Service link kept in the service_link table through ORMLite. The link fields are read from a
 * response, and two grouping columns are filled by the caller.
 */
package com.raltetix.news.sjnmg.result;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 服务链接：按服务类型名SerTypeName和卡片栏目TypeValue缓存在数据库中
 */
@DatabaseTable(tableName = "service_link")
public class ServiceLink implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * RowId is the generated key, so Id is a plain column and the same Id can be stored once for
	 * each service type and card column.
	 */
	@DatabaseField(generatedId = true)
	private long RowId;
	@DatabaseField
	private long Id;
	@DatabaseField
	private String Detail;
	@DatabaseField
	private String Url;
	@DatabaseField
	private String ImageFile;
	@DatabaseField
	private String SerTypeName;
	@DatabaseField
	private int TypeValue;

	public long getId() {
		return Id;
	}

	public String getDetail() {
		return Detail;
	}

	public String getUrl() {
		return Url;
	}

	public String getImageFile() {
		return ImageFile;
	}

	/**
	 * The two grouping values have setters only; set both before saving so the row can later be
	 * found by type.
	 */
	public void setSerTypeName(String serTypeName) {
		this.SerTypeName = serTypeName;
	}

	public void setTypeValue(int typeValue) {
		this.TypeValue = typeValue;
	}
}
