/*
 * Adapter for the user's own column grid while it is being edited. It colors the current column in
 * the theme color, highlights the held cell during a drag, and shows a delete mark on every cell
 * except the first when DragGrid allows editing. exchange moves a column and keeps the highlight
 * on its new slot. The current column is tracked as an object, so its new position can be read
 * back after edits.
 */
package com.raltetix.news.sjnmg.pdgrid;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.data.ClassifyInfo;

import java.util.ArrayList;

/**
 * 我的栏目的适配器：编辑时显示删除标记，拖动时交换位置
 */
public class DragAdapter extends OtherAdapter {
	private String themeColor;
	private int holdPosition = -1;
	private ClassifyInfo current;
	private DeleteColumnListener deleteListener;

	public DragAdapter(Context context, ArrayList<ClassifyInfo> channelList, String themeColor) {
		super(context, channelList);
		this.themeColor = themeColor;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		TextView item_text = (TextView) view.findViewById(R.id.text_item);
		final ClassifyInfo channel = getItem(position);
		// Compared by reference, so the color follows the same column object through moves.
		if (channel == current) {
			item_text.setTextColor(Color.parseColor(themeColor));
		}
		if (position == holdPosition) {
			item_text.setBackgroundResource(R.color.subscribe_item_drag_bg);
		}
		View delete = view.findViewById(R.id.delete);
		// The first column never gets a delete mark.
		delete.setVisibility(DragGrid.isCanEdit && position != 0 ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.DeleteColumn(view, channel, position);
				}
			}
		});
		return view;
	}

	/** 拖动：把 dragPosition 的栏目移到 dropPosition */
	public void exchange(int dragPosition, int dropPosition) {
		// Removes, then inserts at dropPosition: for [A,B,C,D], exchange(0,2) gives [B,C,A,D].
		channelList.add(dropPosition, channelList.remove(dragPosition));
		holdPosition = dropPosition;
		notifyDataSetChanged();
	}

	public void setHoldPosition(int position) {
		holdPosition = position;
		notifyDataSetChanged();
	}

	public void setCurrentPosition(int position) {
		// An out-of-range position clears the current column.
		current = position < channelList.size() ? channelList.get(position) : null;
	}

	/** 当前栏目在编辑后的位置，已被删除时为 0 */
	public int getCurrentPosition() {
		return Math.max(channelList.indexOf(current), 0);
	}

	public void setDeleteColumnListener(DeleteColumnListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public interface DeleteColumnListener {
		void DeleteColumn(View view, ClassifyInfo channel, int position);
	}
}
