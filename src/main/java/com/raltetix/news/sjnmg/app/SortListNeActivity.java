/*
 * Shows a paged list of classified entries for the city and classification passed in the intent,
 * fetched fifteen at a time by SortListTask. onCreate reads the theme color, then initView binds
 * views and reads the extras before setUpList attaches the adapter and listeners and calls
 * listView.instantLoad. A pull-to-refresh starts a header task that resets paging and replaces
 * pList; an idle scroll at the last row starts a footer task that appends the next page. pList,
 * pCurrentPageIndex and pTotalPage are shared between the adapter, the scroll listener and the
 * task, and their comparison decides whether the more-footer stays attached.
 */
package com.raltetix.news.sjnmg.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.newparam.SortParam;
import com.raltetix.news.sjnmg.result.SortResultData;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.view.MoreFooter;
import com.raltetix.news.sjnmg.view.MyRefreshListView;
import com.raltetix.news.sjnmg.view.MyToast;
import com.raltetix.news.sjnmg.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SortListNeActivity extends BaseActivity {
	
	private static final String TAG = "SortListNeActivity";
	private FrameLayout titleBg;
    private MyRefreshListView listView;
    private MoreFooter pFooter;
    /**
     * The city defaults to 0 and the classification to 1 when the extras are absent.
     */
    private int mCityId;
    private int classifyId;
    private View noContent;
    /**
     * Counts the pages loaded so far; the next request asks for this value plus one.
     */
    private int pCurrentPageIndex;
    /**
     * Total page count from the last successful non-empty response; it stays 0 until one arrives.
     */
    private long pTotalPage;
	private SortListAdapter adapter;
    private SortListTask sortTask;
	private SharedPreferences settings;
    private String themeColor;
    private String name;
    /**
     * Backs the adapter and is changed only in onPostExecute, which runs on the UI thread.
     */
    List<SortResultData.Data.ListSort> pList = new ArrayList<SortResultData.Data.ListSort>();

    
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortlist_item);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // The stored value is parsed by Color.parseColor in initView, so it must be a valid color
        // string.
        themeColor = settings.getString("ThemeColor", "#e76414");
        // initView must come first, because setUpList uses listView.
        initView();
        setUpList();
    
	}
	
	private void setUpList() {
		adapter = new SortListAdapter();
		listView.setAdapter(adapter);
		initListView();
		listView.instantLoad(this);
		
	}
	
	private void initListView(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id){
				// The position counts header rows, and getItemAtPosition resolves them through the
				// list's wrapped adapter; header rows yield null and are ignored.
				SortResultData.Data.ListSort data = (SortResultData.Data.ListSort)parent.getItemAtPosition(position);
				if(data != null){
					Intent detailIntent = new Intent(SortListNeActivity.this,SortbyDetailActivity.class);
					detailIntent.putExtra("sort_url",data.getImage());
					detailIntent.putExtra("sort_title", data.getTitle());
					detailIntent.putExtra("sort_address",data.getAddress());
					detailIntent.putExtra("sort_Phone",data.getPhone());
					detailIntent.putExtra("sort_detail", data.getDetail());
					detailIntent.putExtra("GPS_X", data.getGPS_X());
					detailIntent.putExtra("GPS_Y", data.getGPS_Y());
					startActivity(detailIntent);
				}
			}
		});
		listView.setOnRefreshHeaderListener(new OnRefreshListener(){
			@Override
			public void onRefresh(boolean... _isRefresh) {
				refresh();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){
		@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // The next page loads only when scrolling stops, the last row of the view's adapter is
            // visible, no task is running and the footer is attached, which means more pages
            // remain.
            if ( scrollState == SCROLL_STATE_IDLE 
                    && (view.getLastVisiblePosition() + 1) == view.getAdapter().getCount()
                    && getLoadCondition()
                    && listView.getFooterViewsCount() > 0) {

            	sortTask = new SortListTask(false);
            	sortTask.execute();
            }
        }

        /**
         * 当滚动停止，FooterView已经显示的情况下，根据SortListTask的Status来确定是否执行线程刷新任务. <br>
         * 当SortListTask不存在时，即从没有执行过线程任务，返回为true.<br>
         * 当SortListTask为正在执行的状态时，返回为false.<br>
         * Status为其他状态的情况，返回为true.<br>
         * 
         * @return 任务不存在或不在执行状态时返回为true；正在执行时返回为false
         */
        private boolean getLoadCondition() {
            return sortTask == null 
                || sortTask.getStatus() != AsyncTask.Status.RUNNING ;
        }

        @Override
        public void onScroll(AbsListView sortlist,int firstVisible, int visibleCount,int totalCount) {
        	
        }
		
	});
		
	}
	
	protected void refresh() {
        // An AsyncTask instance runs only once, so each refresh builds a new task; a refresh does
        // not check for a running task.
        sortTask = new SortListTask(true);
        sortTask.execute();
    }
	
	private void initView(){		
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
		ImageView back = (ImageView) findViewById(R.id.centback);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				SortListNeActivity.this.finish();
			}
		});
		listView = (MyRefreshListView)findViewById(R.id.sortylist_view);
		// The footer is only created here; onPostExecute adds it when more pages remain.
		pFooter = new MoreFooter(this);
		
		mCityId = getIntent().getIntExtra("CityID", 0);
		classifyId = getIntent().getIntExtra("ClassifyId", 1);
		name = getIntent().getStringExtra("name");
		TextView title = (TextView)findViewById(R.id.title_textview);
		title.setText(name);
	}
	
	/**
	 * Caches one row's views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHoler{
		private ImageView sortlist_image;
		public TextView img_title;
		public TextView text_dep;
		public TextView phone;		
	}
	public class SortListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return pList.size();
		}

		@Override
		public SortResultData.Data.ListSort getItem(int position) {
			return pList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holder;
			if(convertView == null){
				holder = new ViewHoler();
				convertView = View.inflate(getApplicationContext(), R.layout.sortdata_item_list, null);
				holder.sortlist_image = (ImageView) convertView.findViewById(R.id.sortlist_img);
				holder.img_title = (TextView) convertView.findViewById(R.id.listimg_title);
				holder.phone = (TextView) convertView.findViewById(R.id.list_phone);
				holder.text_dep = (TextView) convertView.findViewById(R.id.list_des);
				convertView.setTag(holder);
			}else{
				holder = (ViewHoler) convertView.getTag();
			}
			SortResultData.Data.ListSort data = getItem(position);
			// A recycled row's ImageView gets a new Glide request for the current item's image.
			Glide.with(getApplicationContext()).load(data.getImage()).crossFade().into(holder.sortlist_image);
			holder.img_title.setText(data.getTitle());
			holder.phone.setText(data.getPhone());
			// The description field shows the address, not the detail text.
			holder.text_dep.setText(data.getAddress());
			return convertView;
		}
	  }
	private class SortListTask extends AsyncTask<Boolean, Void, SortResultData>{
		private boolean isHeader;
		/**
		 * The constructor runs on the calling thread, so a header task resets paging and removes
		 * the empty-state header before its request asks for page 1.
		 */
		public SortListTask(boolean header){
			isHeader = header;
			if(isHeader){
				// 刷新时请求第一页
				pCurrentPageIndex = 0;
				if(noContent != null){
					listView.removeHeaderView(noContent);
				}
				
			}
		}
		@Override
		protected void onPreExecute(){
			if (!isHeader)
	        {
	            pFooter.loading();
	        }
			
		}
		
		@Override
		protected void onPostExecute(SortResultData result){
			super.onPostExecute(result);
			// A null result leaves pList unchanged and the adapter is not notified.
			if(result != null){
				if(isHeader){
					// The old rows are cleared only when the response arrives, so they stay
					// visible while a refresh runs.
					pList.clear();
				}
				if(result.getCode() == 0){
					// A successful but empty page leaves pTotalPage unchanged.
					if(result.getData().getData().size() > 0){
						pList.addAll(result.getData().getData());
						pTotalPage = result.getData().getAllPage();
		            }
				}else{
					Toast.makeText(SortListNeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
			}
			// The empty-state header appears only when online with an empty list; the next header
			// task removes it.
			if(NetUtils.isConnected(SortListNeActivity.this) && (pList == null || pList.size() == 0)){
				noContent = NoContentView.getView(SortListNeActivity.this);
				listView.addHeaderView(noContent);
			}
			if (isHeader)
            {
				listView.onRefreshHeaderComplete();
            }
            // 判断是否有更多数据
            if (pCurrentPageIndex >= pTotalPage)
            {
            	listView.removeFooterView(pFooter);
            } else
            {
                if (listView.getFooterViewsCount() == 0)
                {
                	listView.addFooterView(pFooter);
                }
                pFooter.reset();
            }
			if (!NetUtils.isConnected(SortListNeActivity.this)){
                MyToast.showToast(SortListNeActivity.this, "网络不给力！").show();
            }
		}
		
		@Override
		protected SortResultData doInBackground(Boolean... params){
			JSONAccessor mAccessor = new JSONAccessor(SortListNeActivity.this, 2);
			SortParam param = new SortParam();
			param.setNewspaperCodeIdx(Integer.parseInt("8012"));
			param.setCityID(mCityId);
			param.setClassifyId(classifyId);
			// The server pages start at 1, so an index of 0 requests page 1.
			param.setPage(pCurrentPageIndex + 1);
			param.setPageSize(15);
			SortResultData result = mAccessor.execute("http://api.news.example/api/ClassifiedAds/QueryPage", param, SortResultData.class);
			if (result != null && result.getCode() == 0) {
				// The index advances only on success, so a failed request fetches the same page
				// next time.
				pCurrentPageIndex++;
			}
			return result;
		}
		
	}
	
}
