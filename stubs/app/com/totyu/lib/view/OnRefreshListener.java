// Stand-in for com.totyu.lib.view.OnRefreshListener of the maker's utility library (not served):
// the pull-to-refresh callback of a refresh list view.
package com.totyu.lib.view;

public interface OnRefreshListener {
	void onRefresh(boolean... isRefresh);
}
