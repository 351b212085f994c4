/*
 * Grid for the user's own channels that turns a long press into a drag. The long-click listener
 * records the pressed cell. onTouchEvent then swaps that cell with whichever cell the finger moves
 * over, through the DragAdapter, until the finger lifts. The cell at position 0 can never be
 * picked up or swapped into. The adapter set on this grid must be a DragAdapter, since each drag
 * step casts to it.
 */
package com.raltetix.news.sjnmg.pdgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 我的栏目：长按进入编辑，拖动排序（第一个栏目固定）
 */
public class DragGrid extends GridView {
	public static boolean isCanEdit = false;
	private LongClickEditListener longClickListener;
	/**
	 * Index of the cell being dragged, or -1 when no drag is in progress.
	 */
	private int dragPosition = -1;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (longClickListener != null) {
					longClickListener.LongClickEdit();
				}
				// Position 0 stays fixed, so a long press there only notifies the listener.
				if (position != 0) {
					dragPosition = position;
					((DragAdapter) getAdapter()).setHoldPosition(position);
				}
				return true;
			}
		});
	}

	public void setLongClickListener(LongClickEditListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != -1) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				// pointToPosition gives -1 off any cell, so "> 0" skips both empty space and the
				// fixed first cell. Updating dragPosition after each swap lets the next move
				// continue from the new slot: dragging cell 2 over 3 and then 4 swaps 2↔3 and then
				// 3↔4.
				if (position > 0 && position != dragPosition) {
					((DragAdapter) getAdapter()).exchange(dragPosition, position);
					dragPosition = position;
				}
				// Consuming the move keeps the grid from scrolling while a cell is dragged.
				return true;
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				dragPosition = -1;
				((DragAdapter) getAdapter()).setHoldPosition(-1);
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 放在 ScrollView 中，全部展开 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the grid measure every row instead of scrolling inside the
		// ScrollView; the value is shifted right by two because a MeasureSpec keeps its size in
		// the low 30 bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public interface LongClickEditListener {
		void LongClickEdit();
	}
}
