/*
 * Only setters exist, so the three fields are filled here and read only by whatever consumes the
 * whole object.
 */
package com.raltetix.news.sjnmg.data;

/**
 * 促销商品下单参数
 */
public class ReOrderParam {
	private int NewsPaperGroupId;
	private int Promotions_Idx;
	private int Count;

	public void setNewsPaperGroupId(int newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public void setPromotions_Idx(int promotions_Idx) {
		Promotions_Idx = promotions_Idx;
	}

	public void setCount(int count) {
		Count = count;
	}
}
