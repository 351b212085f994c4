/*
 * Adapter base where every row allows swiping unless a subclass overrides getSwipEnableByPosition.
 */
package com.raltetix.news.sjnmg.widget.listview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }
}
