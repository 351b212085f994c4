/*
 * Adapter for the channels not yet chosen, showing each name with its delete mark hidden. A cell
 * can be hidden while an animation runs: setRemove marks a position that is drawn invisible until
 * remove deletes it. setVisible(false) hides the last entry, such as one just added by addItem,
 * until it is turned back on.
 */
package com.raltetix.news.sjnmg.pdgrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.data.ClassifyInfo;

import java.util.ArrayList;

/**
 * 更多栏目的适配器
 */
public class OtherAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is kept by reference, so addItem and remove change the caller's list too.
	 */
	protected ArrayList<ClassifyInfo> channelList;
	/** 新加入的最后一项在移动动画结束前不显示 */
	private boolean isVisible = true;
	/**
	 * Position to hide and later delete, or -1 for none.
	 */
	private int remove_position = -1;

	public OtherAdapter(Context context, ArrayList<ClassifyInfo> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public ClassifyInfo getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, parent, false);
		TextView item_text = (TextView) view.findViewById(R.id.text_item);
		item_text.setText(getItem(position).getName());
		view.findViewById(R.id.delete).setVisibility(View.GONE);
		// An invisible view still takes its slot, so the grid does not shift while the cell is
		// hidden.
		if ((!isVisible && position == channelList.size() - 1) || position == remove_position) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void addItem(ClassifyInfo channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * Deletes the entry marked by setRemove, so setRemove must be called with a valid position
	 * first.
	 */
	public void remove() {
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * There is no notifyDataSetChanged here, so the change shows only on the next redraw.
	 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
