/*
 * Shows a web page in a Tencent X5 WebView under a theme-colored title bar, and hides the view
 * when there is no network. When the page asks for a file, one of the openFileChooser overloads
 * stores its callback in mUploadMessage and runs selectImage. The picked image then comes back
 * through onActivityResult, which answers that callback once and clears it. A request for a new
 * window gets a hidden helper WebView, whose navigation opens DefaultWeb instead. Each finished
 * page load shows a dialog, unless one is already showing, that can open the page's URL in an
 * outside viewer.
 */
package com.raltetix.news.sjnmg.page;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.argtool.ImageUtil;
import com.raltetix.news.sjnmg.comment.DefaultWeb;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.util.ScreenUtils;
import com.raltetix.news.sjnmg.view.MyToast;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

public class TouGaoXSBN extends BaseActivity {
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	/**
	 * A non-null value means a file pick is pending; every path that answers it also sets it to
	 * null, so the next chooser request is accepted.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private WebView mWebView;
	private WebView newWebview;
	private SharedPreferences settings;
	/**
	 * Matches the address loaded at startup; the back handler compares the current page URL with
	 * it.
	 */
	private String dbUrl = "http://mail.dailypaper.example:82";
	private Dialog dialog;
	private ImageView back;
	private FrameLayout titleBg;
	private String themeColor;
	private TextView reflash;
	private Intent mSourceIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tougao_xsbn);
		//用于获取风格色
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor","#e76414");
		// 处理状态栏
		View viewAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, viewAll, themeColor);
		initView();
		// Offline, the WebView is hidden; the reflash view can make it visible again once the
		// network is back.
		if (!NetUtils.isConnected(this)) {
			MyToast.showToast(this, "网络不给力！").show();
			mWebView.setVisibility(View.GONE);
		}else{
			mWebView.setVisibility(View.VISIBLE);
		}

	}

	private void initView() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		mWebView = (WebView) findViewById(R.id.webview_xsbn);
		back = (ImageView) findViewById(R.id.back_tougao);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Away from the first page the web view goes back; on it the back button hides.
				if (!dbUrl.equals(mWebView.getUrl())) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
						// After going back, the button hides as soon as no more history remains.
						if (!mWebView.canGoBack()) {
							back.setVisibility(View.GONE);
						}
					} else {
						back.setVisibility(View.GONE);
					}
				} else {
					back.setVisibility(View.GONE);
				}

			}
		});
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法

		webSettings.setJavaScriptEnabled(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		//设置自适应屏幕，两者合用
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
		webSettings.setBuiltInZoomControls(true);
		//自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		mWebView.loadUrl("http://mail.dailypaper.example:82");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView instead of leaving the app, because the
				// method returns true.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Every finished load, including redirects and reloads, asks for a new dialog
				// unless one is currently showing.
				if (dialog == null || !dialog.isShowing()) {
					showDialog(url);
				}
			}
		});


		
		mWebView.setWebChromeClient(new MyWebChromeClient());

		reflash = (TextView) findViewById(R.id.reflash);
		reflash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.reload();
				if (!NetUtils.isConnected(getApplicationContext())) {
					MyToast.showToast(TouGaoXSBN.this, "网络不给力！").show();
				}else{
					mWebView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private class MyWebChromeClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			// While a pick is pending, a further chooser request is ignored.
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				selectImage();
			}
		}

		/**
		 * All three overloads lead to the two-argument form, so they share the pending-callback
		 * check.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Returning false leaves JavaScript alerts and confirms to the WebView's default
			// handling.
			return false;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return false;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {

			// The new WebView is never added to the layout; it is handed to the page through the
			// WebViewTransport in resultMsg, and sendToTarget delivers it. Its first navigation is
			// sent to DefaultWeb with the URL as INTENT_LINK_URL.
			newWebview = new WebView(view.getContext());

			newWebview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(
						WebView view, String url) {
					Intent intent = new Intent(TouGaoXSBN.this, DefaultWeb.class);
					intent.putExtra("INTENT_LINK_URL", url);
					startActivity(intent);
					return true;
				}
			});
			WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
			transport.setWebView(newWebview);
			resultMsg.sendToTarget();
			return true;
		}
	}

	/**
	 * 选择相册中的一张图片
	 *
	 */
	protected final void selectImage(){
		// Without mounted external storage, the page's callback is answered with null right away
		// and cleared, so later uploads can start.
		if (checkSDcard()) {
			mSourceIntent = ImageUtil.choosePicture();
			startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
		} else {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

	/**
	 *
	 * 检查SD卡是否存在
	 */
	public final boolean checkSDcard() {
		boolean mounted = false;

		mounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		// The toast tells the user why the chooser did not open; the caller handles the false
		// result.
		if (!mounted) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return mounted;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result is used only while a callback is pending.
		if (resultCode == RESULT_OK && mUploadMessage != null) {

			switch (requestCode) {
				case REQUEST_CODE_PICK_IMAGE:
					try {
						if (mUploadMessage != null) {

							String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);

							// The picked file is passed back only if a non-empty path was resolved
							// and the file exists; otherwise the page gets null.
							Uri uri = null;
							if (!TextUtils.isEmpty(sourcePath)
									&& new File(sourcePath).exists()) {
								// 上传
								uri = Uri.fromFile(new File(sourcePath));
							}
							mUploadMessage.onReceiveValue(uri);
							mUploadMessage = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure while resolving the path still answers the page, with null,
						// and frees the pending slot.
						mUploadMessage.onReceiveValue(null);
						mUploadMessage = null;
					}
					break;
				default:
					break;

			}
		} else if (mUploadMessage != null) {
			// A cancelled or failed pick answers the pending callback with null; with none pending
			// there is nothing to answer.
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WebView's own resume and pause follow the activity's, so page activity is suspended
		// while the screen is hidden.
		mWebView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}
	/**
	 * Builds a new Dialog on each call and assigns it to the dialog field, which the page-finished
	 * check reads. Cancel only dismisses it; the confirm button dismisses it and opens url with
	 * ACTION_VIEW, so the system picks the app that shows it.
	 */
	public void showDialog(final String url){
		dialog=new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.device_warn);
		dialog.setCancelable(true);
		WindowManager windowManager=getWindowManager();
		Display display=windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
		// The size comes from the default display: 20% of its height and 80% of its width, so a
		// 1080x1920 screen gives an 864x384 dialog.
		params.height=(int) (display.getHeight()*0.2);
		params.width=(int) (display.getWidth()*0.8);
		dialog.getWindow().setAttributes(params);
		dialog.show();
		TextView description=(TextView) dialog.findViewById(R.id.device_up);
		description.setText("是否浏览页面？");

		Button cancel=(Button) dialog.findViewById(R.id.warn_cell);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button sure=(Button) dialog.findViewById(R.id.warn_sure);
		sure.setText("确定");
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Uri uri = Uri.parse(url);
				Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		});
	}
	
}
