/*
 * Request for editing a comment, holding its index and new text, the user and token, and ids that
 * place it. Unlike NewsCommentParam, the ids here are numeric: Idx and ArticleId are long, and the
 * rest are int.
 */
package com.raltetix.news.sjnmg.newparam;

public class EditCommentParam {
	private long Idx;
	private String Detail;
	private int U_Id;
	private String Token;
	private int Nid;
	private long ArticleId;
	private int FlowIdx;
	private int FloorIdx;
	private int TypeValue;

	public void setIdx(long Idx) {
		this.Idx = Idx;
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

	public void setNid(int Nid) {
		this.Nid = Nid;
	}

	public void setArticleId(long ArticleId) {
		this.ArticleId = ArticleId;
	}

	public void setFlowIdx(int FlowIdx) {
		this.FlowIdx = FlowIdx;
	}

	public void setFloorIdx(int FloorIdx) {
		this.FloorIdx = FloorIdx;
	}

	public void setTypeValue(int TypeValue) {
		this.TypeValue = TypeValue;
	}
}
