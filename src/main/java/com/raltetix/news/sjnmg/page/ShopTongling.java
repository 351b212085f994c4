/*
 * Shows a fixed shop web page inside the app, with the title bar colored from a saved theme color.
 * onCreate applies the theme, builds the page in initView, then hides the web view when offline;
 * the refresh button reloads the page and shows it again once connected. Ordinary links stay in
 * the same web view, while pages that ask for a new window are handed to DefaultWeb.
 */
package com.raltetix.news.sjnmg.page;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.comment.DefaultWeb;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.view.MyToast;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ShopTongling extends BaseActivity {
	private WebView newWebview;
	private WebView mWebView;
	private TextView reflash;
	private SharedPreferences settings;
	private String themeColor;
	private FrameLayout titleBg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_tongling);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor",
				"#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
		initView();
		boolean isConnectNet = NetUtils.isConnected(this);
		if (!isConnectNet) {
			MyToast.showToast(this, "网络不给力！").show();
			mWebView.setVisibility(View.GONE);
		} else {
			mWebView.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		reflash = (TextView) findViewById(R.id.reflash);
		reflash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reload runs even when offline; visibility is restored only when connected,
				// which undoes the hiding done in onCreate.
				mWebView.reload();
				if(!NetUtils.isConnected(getApplicationContext())){
					MyToast.showToast(ShopTongling.this, "网络不给力！").show();
				}else{
					mWebView.setVisibility(View.VISIBLE);
				}
			}
		});
		mWebView = (WebView) findViewById(R.id.webview_tongling);
		WebSettings webSettings = mWebView.getSettings();
			webSettings.setDomStorageEnabled(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		    webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
		String url = "http://shop.example/mobile/";
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new MyWebChromeClient());
	}

	// Pages opened in a new window are shown in DefaultWeb instead
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			// The child web view is not added to any layout; its first navigation is intercepted
			// and the URL is passed to DefaultWeb as INTENT_LINK_URL.
			newWebview = new WebView(view.getContext());
			newWebview.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent intent = new Intent(ShopTongling.this,
							DefaultWeb.class);
					intent.putExtra("INTENT_LINK_URL", url);
					startActivity(intent);
					return true;
				}
			});
			// The new view must be placed in the transport and the message sent before returning
			// true, or the window request is never completed.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(newWebview);
			resultMsg.sendToTarget();
			return true;
		}
	}
}
