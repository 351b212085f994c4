/*
 * Holds three int fields that are set through setters; nothing here reads them back.
 */
package com.raltetix.news.sjnmg.yintan;

public class LinkGridSortParam {
	private int Nid;
	private int Pid;
	private int TypeValue;

	public void setNid(int Nid) {
		this.Nid = Nid;
	}

	public void setPid(int Pid) {
		this.Pid = Pid;
	}

	public void setTypeValue(int TypeValue) {
		this.TypeValue = TypeValue;
	}
}
