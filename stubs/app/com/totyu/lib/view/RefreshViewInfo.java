// Stand-in for com.totyu.lib.view.RefreshViewInfo of the maker's utility library (not served):
// the layout, view ids and messages of a pull-to-refresh header.
package com.totyu.lib.view;

public class RefreshViewInfo {
	public int layoutResId;
	public int drawableResId;
	public int messageResId;
	public int progressResId;
	public int lastRefreshResId;
	public String tabMessage;
	public String pullMessage;
	public String releaseMessage;
	public String loadingMessage;
}
