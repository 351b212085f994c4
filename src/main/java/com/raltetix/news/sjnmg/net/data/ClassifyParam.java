/*
 * Holds three string fields for a column request, filled only through setters and never read back.
 */
package com.raltetix.news.sjnmg.net.data;

public class ClassifyParam {
	private String Nid;
	private String TypeId;
	private String Pidx;

	public void setNid(String Nid) {
		this.Nid = Nid;
	}

	public void setTypeId(String TypeId) {
		this.TypeId = TypeId;
	}

	public void setPidx(String Pidx) {
		this.Pidx = Pidx;
	}
}
