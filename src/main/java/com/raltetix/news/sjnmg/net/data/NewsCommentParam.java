/*
 * Request body for posting a news comment: title and text, the user id and token, and several
 * identifier fields. Every field except U_Id is a String, so numeric ids are converted to text
 * before they are set.
 */
package com.raltetix.news.sjnmg.net.data;

public class NewsCommentParam {
	private String Title;
	private String Detail;
	/**
	 * The only int field; it stays 0 until setU_Id runs.
	 */
	private int U_Id;
	private String Token;
	private String Nid;
	private String ArticleId;
	private String Idx;
	private String FlowIdx;
	private String FloorIdx;
	private String TypeValue;

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setDetail(String Detail) {
		this.Detail = Detail;
	}

	public void setU_Id(int U_Id) {
		this.U_Id = U_Id;
	}

	public void setToken(String Token) {
		this.Token = Token;
	}

	public void setNid(String Nid) {
		this.Nid = Nid;
	}

	public void setArticleId(String ArticleId) {
		this.ArticleId = ArticleId;
	}

	public void setIdx(String Idx) {
		this.Idx = Idx;
	}

	public void setFlowIdx(String FlowIdx) {
		this.FlowIdx = FlowIdx;
	}

	public void setFloorIdx(String FloorIdx) {
		this.FloorIdx = FloorIdx;
	}

	public void setTypeValue(String TypeValue) {
		this.TypeValue = TypeValue;
	}
}
