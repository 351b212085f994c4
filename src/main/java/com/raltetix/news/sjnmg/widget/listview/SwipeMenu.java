/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltetix.news.sjnmg.widget.listview;

public class SwipeMenu {
}
