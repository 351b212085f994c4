/*
 * Article record used both as the parsed form of push JSON, whose keys match these field names,
 * and as an ORMLite row cached per column. ArticleDao filters rows by ClassifyId and IsTopStories
 * and orders them by RowId. The class is Serializable so it can be passed in an intent extra.
 */
package com.raltetix.news.sjnmg.data;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 文章：CMS返回的文章数据，也缓存在数据库中（按栏目ClassifyId和是否头条IsTopStories）
 */
@DatabaseTable(tableName = "article")
public class Article implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private long RowId;
	/**
	 * Server article id, not unique here: the same article can be stored once per column and per
	 * top flag.
	 */
	@DatabaseField
	private long Id;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Description;
	@DatabaseField
	private String ImgSrc;
	@DatabaseField
	private String Url;
	@DatabaseField
	private int TypeValue;
	@DatabaseField
	private int MediaType;
	@DatabaseField
	private int IsCollected;
	@DatabaseField
	private int IsPraised;
	@DatabaseField
	private int ZambiaCount;
	@DatabaseField
	private int CommentCount;
	@DatabaseField
	private int IsReaded;
	/**
	 * Boxed, so it can be null when no column is set.
	 */
	@DatabaseField
	private Long ClassifyId;
	/**
	 * ArticleDao stores 1 here for top stories and 0 for the rest.
	 */
	@DatabaseField
	private int IsTopStories;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		this.Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

	public String getImgSrc() {
		return ImgSrc;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		this.Url = url;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public int getMediaType() {
		return MediaType;
	}

	public void setMediaType(int mediaType) {
		this.MediaType = mediaType;
	}

	public int getIsCollected() {
		return IsCollected;
	}

	public void setIsCollected(int isCollected) {
		this.IsCollected = isCollected;
	}

	public int getIsPraised() {
		return IsPraised;
	}

	public int getZambiaCount() {
		return ZambiaCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public int getIsReaded() {
		return IsReaded;
	}

	public void setIsReaded(int isReaded) {
		this.IsReaded = isReaded;
	}

	public void setClassifyId(Long classifyId) {
		this.ClassifyId = classifyId;
	}

	public void setIsTopStories(int isTopStories) {
		this.IsTopStories = isTopStories;
	}
}
