/*
 * Request naming a newspaper index and a type, both ints that default to 0.
 */
package com.raltetix.news.sjnmg.newparam;

public class UpdateDateParam {
	private int NewspaperIdx;
	private int Type;

	public void setNewspaperIdx(int NewspaperIdx) {
		this.NewspaperIdx = NewspaperIdx;
	}

	public void setType(int Type) {
		this.Type = Type;
	}
}
