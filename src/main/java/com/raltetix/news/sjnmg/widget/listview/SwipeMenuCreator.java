/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.raltetix.news.sjnmg.widget.listview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
