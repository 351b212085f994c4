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
    private MyRefreshListView sorty_list;
    private MoreFooter pFooter;
    private int mCityId;
    private int classifyId;
    private View noContent;
    private int pCurrentPageIndex;
    private long pTotalPage;
	private SortListAdapter adapter;
    private SortListTask sorttask;
	private SharedPreferences settings;
    private String themeColor;
    private String name;
    List<SortResultData.Data.ListSort> pList = new ArrayList<SortResultData.Data.ListSort>();

    
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortlist_item);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        initView();
        find();
    
	}
	
	private void find() {
		adapter = new SortListAdapter();
		sorty_list.setAdapter(adapter);
		initListView();
		sorty_list.instantLoad(this);
		
	}
	
	private void initListView(){
		sorty_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id){
				SortResultData.Data.ListSort data = (SortResultData.Data.ListSort)parent.getItemAtPosition(position);
				if(data != null){
					Intent intent_detail = new Intent(SortListNeActivity.this,SortbyDetailActivity.class);
					intent_detail.putExtra("sort_url",data.getImage());
					intent_detail.putExtra("sort_title", data.getTitle());
					intent_detail.putExtra("sort_address",data.getAddress());
					intent_detail.putExtra("sort_Phone",data.getPhone());
					intent_detail.putExtra("sort_detail", data.getDetail());
					intent_detail.putExtra("GPS_X", data.getGPS_X());
					intent_detail.putExtra("GPS_Y", data.getGPS_Y());
					startActivity(intent_detail);
				}
			}
		});
		sorty_list.setOnRefreshHeaderListener(new OnRefreshListener(){
			@Override
			public void onRefresh(boolean... _isRefresh) {
				updatesecond();
			}
		});
		sorty_list.setOnScrollListener(new AbsListView.OnScrollListener(){
		@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if ( scrollState == SCROLL_STATE_IDLE 
                    && (view.getLastVisiblePosition() + 1) == view.getAdapter().getCount()
                    && getLoadCondition()
                    && sorty_list.getFooterViewsCount() > 0) {

            	sorttask = new SortListTask(false);
            	sorttask.execute();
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
            return sorttask == null 
                || sorttask.getStatus() != AsyncTask.Status.RUNNING ;
        }

        @Override
        public void onScroll(AbsListView sortlist,int firstVisible, int visibleCount,int totalCount) {
        	
        }
		
	});
		
	}
	
	protected void updatesecond() {
        sorttask = new SortListTask(true);
        sorttask.execute();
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
		sorty_list = (MyRefreshListView)findViewById(R.id.sortylist_view);
		pFooter = new MoreFooter(this);
		
		mCityId = getIntent().getIntExtra("CityID", 0);
		classifyId = getIntent().getIntExtra("ClassifyId", 1);
		name = getIntent().getStringExtra("name");
		TextView title = (TextView)findViewById(R.id.title_textview);
		title.setText(name);
	}
	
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
			ViewHoler holer;
			if(convertView == null){
				holer = new ViewHoler();
				convertView = View.inflate(getApplicationContext(), R.layout.sortdata_item_list, null);
				holer.sortlist_image = (ImageView) convertView.findViewById(R.id.sortlist_img);
				holer.img_title = (TextView) convertView.findViewById(R.id.listimg_title);
				holer.phone = (TextView) convertView.findViewById(R.id.list_phone);
				holer.text_dep = (TextView) convertView.findViewById(R.id.list_des);
				convertView.setTag(holer);
			}else{
				holer = (ViewHoler) convertView.getTag();
			}
			SortResultData.Data.ListSort data = getItem(position);
			Glide.with(getApplicationContext()).load(data.getImage()).crossFade().into(holer.sortlist_image);
			holer.img_title.setText(data.getTitle());
			holer.phone.setText(data.getPhone());
			holer.text_dep.setText(data.getAddress());
			return convertView;
		}
	  }
	private class SortListTask extends AsyncTask<Boolean, Void, SortResultData>{
		private boolean isHeader;
		public SortListTask(boolean header){
			isHeader = header;
			if(isHeader){
				// 刷新时请求第一页
				pCurrentPageIndex = 0;
				if(noContent != null){
					sorty_list.removeHeaderView(noContent);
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
			if(result != null){
				if(isHeader){
					pList.clear();
				}
				int Code = result.getCode();
				if(Code == 0){
					if(result.getData().getData().size() > 0){
						pList.addAll(result.getData().getData());
						pTotalPage = result.getData().getAllPage();
		            }
				}else{
					Toast.makeText(SortListNeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
			}
			if(NetUtils.isConnected(SortListNeActivity.this) && (pList == null || pList.size() == 0)){
				noContent = NoContentView.getView(SortListNeActivity.this);
				sorty_list.addHeaderView(noContent);
			}
			if (isHeader)
            {
				sorty_list.onRefreshHeaderComplete();
            }
            // 判断是否有更多数据
            if (pCurrentPageIndex >= pTotalPage)
            {
            	sorty_list.removeFooterView(pFooter);
            } else
            {
                if (sorty_list.getFooterViewsCount() == 0)
                {
                	sorty_list.addFooterView(pFooter);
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
			param.setPage(pCurrentPageIndex + 1);
			param.setPageSize(15);
			SortResultData Result = mAccessor.execute("http://api.news.example/api/ClassifiedAds/QueryPage", param, SortResultData.class);
			if (Result != null && Result.getCode() == 0) {
				pCurrentPageIndex++;
			}
			return Result;
		}
		
	}
	
}
