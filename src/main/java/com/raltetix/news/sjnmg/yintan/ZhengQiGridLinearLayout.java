/*
 * Shows a list of ServiceLink entries as one inflated grid and passes taps on to a registered
 * listener. setData throws away any earlier child and inflates a new grid. The grid's
 * SerGridAdapter reads the given list directly and shows each entry's detail text with an icon
 * loaded through Glide. The click handler looks up the tapped entry in that same list and gives it
 * to zhengQiListener, which is read at click time, so it can be set before or after setData.
 */
package com.raltetix.news.sjnmg.yintan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.result.ServiceLink;
import com.raltetix.news.sjnmg.view.DefineGirdView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ZhengQiGridLinearLayout extends LinearLayout{

	public ZhengQiGridLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
	}

	public ZhengQiGridLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ZhengQiGridLinearLayout(Context context) {
		super(context);
		
	}
	
	/**
	 * Each call rebuilds the whole grid instead of updating an existing adapter.
	 */
	public void setData(List<ServiceLink> sort,String themeColor){
		
		removeAllViews();
		addView(createChildView(sort,themeColor),new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
	}

	/**
	 * The adapter and the click handler share the caller's list, so a tap at position n returns
	 * data.get(n), the same entry the adapter drew in that cell.
	 */
	private View createChildView(final List<ServiceLink> data ,String themeColor) {
		View childView = View.inflate(getContext(), R.layout.sortgridevery, null);
		DefineGirdView ser_grid = (DefineGirdView) childView.findViewById(R.id.ser_gridview);
		SerGridAdapter adapter = new SerGridAdapter(data);
		ser_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no listener registered, taps are ignored.
				if(zhengQiListener!=null){
					zhengQiListener.onSerGridClick(data.get(position));
				}
				
				
				
			}
		});

		
		ser_grid.setAdapter(adapter);
		return childView;
	}

	private class SerGridAdapter extends BaseAdapter {

		private List<ServiceLink> links;
		public SerGridAdapter(List<ServiceLink> links) {
			this.links = links;
		}

		@Override
		public int getCount() {
			return links.size();
		}

		@Override
		public ServiceLink getItem(int position) {
			return links.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row keeps its ViewHolder in the view tag, so the findViewById lookups run
			// only once for each inflated row.
			if(convertView==null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.eveygird_item, null);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.service_name);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			ServiceLink data = getItem(position);
			viewHolder.name.setText(data.getDetail());
			//根据是否有存储图片资源去赋值
			if(data.getImageFile()==null||data.getImageFile().equals("")||data.getImageFile().length()<=0){
				viewHolder.icon.setImageResource(R.drawable.default_image);
			}else{
				//网络图片host中已有http://或https://
				if(data.getImageFile()!=null && (data.getImageFile().contains("http://") || data.getImageFile().contains("https://"))){
					Glide.with(getContext()).load(data.getImageFile()).crossFade().into(viewHolder.icon);
				}else{
					Glide.with(getContext()).load("http://images.example"+data.getImageFile()).crossFade().into(viewHolder.icon);
				}
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView icon;
			TextView name;
		}

	}
	
	/**
	 * Stays null until setZhengQiListener is called.
	 */
	private ZhengQiListener zhengQiListener;
	
 	public interface ZhengQiListener{
		public void onSerGridClick(ServiceLink data);
	}
 	
 	public void setZhengQiListener(ZhengQiListener listener){
 		this.zhengQiListener = listener;
 	}

}
