/*
 * Shows a share dialog docked at the bottom of the screen and routes the taps inside it to a
 * SharePage. The constructor only stores the activity and the four share fields. showDialog must
 * be called to build and show the dialog, and it is also where every click listener is registered,
 * so onClick can only fire after dialogShare has been assigned. Each tap on a share row dismisses
 * the dialog and passes the stored fields to a new SharePage, calling the method for that row.
 */
package com.raltetix.news.sjnmg.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.SharePage;

public class ShowShareDialog implements android.view.View.OnClickListener {

	private Activity context;
	private Dialog dialogShare;
	private String description, title, shareUrl, imageUrl;

	public ShowShareDialog(Activity context, String description, String title,
			String shareUrl, String imageUrl) {

		this.context = context;
		this.description = description;
		this.title = title;
		this.shareUrl = shareUrl;
		this.imageUrl = imageUrl;
	}

	/**
	 * Builds a new Dialog on every call and overwrites dialogShare, so onClick only dismisses the
	 * latest one.
	 */
	public void showDialog() {
		View view = context.getLayoutInflater()
				.inflate(R.layout.fenxiang, null);
		dialogShare = new Dialog(context,
				R.style.transparentFrameWindowStyle);
		dialogShare.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// 获得dialog的window窗口
		Window window = dialogShare.getWindow();
		// 设置window窗口的动画
		window.setWindowAnimations(R.style.main_menu_animstyle);

		// The window is stretched to full width and its y offset is set to the display height,
		// pushing it toward the bottom of the screen; these edits are applied through
		// onWindowAttributesChanged before show().
		WindowManager.LayoutParams wl = window.getAttributes();

		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0;
		wl.y = context.getWindowManager().getDefaultDisplay().getHeight();

		// 设置窗口的宽高
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogShare.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialogShare.setCanceledOnTouchOutside(true);
		dialogShare.show();

		// 退出
		ImageView shut = (ImageView) dialogShare.findViewById(R.id.shut_quit);
		// The close icon and every share row report to this same object; onClick tells them apart
		// by view ID.
		shut.setOnClickListener(this);

		// 微信好友列表
		RelativeLayout weixin_item = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(this);
		// 微信朋友圈
		RelativeLayout weixin_quan = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(this);
		// QQ好友
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialogShare
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(this);
		// QQ空间
		RelativeLayout qq_space = (RelativeLayout) dialogShare
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(this);
		// 微博
		RelativeLayout weibo_sina = (RelativeLayout) dialogShare
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(this);
		// 钉钉
		RelativeLayout dingding = (RelativeLayout) dialogShare
				.findViewById(R.id.hdingding);
		dingding.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Every share branch dismisses first, then creates a separate SharePage with identical
		// arguments (the stored fields plus 0 and "0") and calls the one method for its row; IDs
		// not listed fall through to default and do nothing.
		switch (view.getId()) {
		case R.id.shut_quit:// 退出
			dialogShare.dismiss();
			break;
		case R.id.hweixin_click:// 微信好友
			dialogShare.dismiss();
			SharePage share_wx = new SharePage(context, description, title,
					shareUrl, imageUrl, 0, "0");
			share_wx.sharewx();
			break;
		case R.id.hweixin_penyou:// 微信朋友圈
			dialogShare.dismiss();
			SharePage share_wxCircle = new SharePage(context, description,
					title, shareUrl, imageUrl, 0, "0");
			share_wxCircle.sharewxcircle();
			break;
		case R.id.hqq_haoyou:// QQ
			dialogShare.dismiss();
			SharePage share_qq = new SharePage(context, description, title,
					shareUrl, imageUrl, 0, "0");
			share_qq.shareqq();
			break;
		case R.id.hkongjian_qq:// QQ空间
			dialogShare.dismiss();
			SharePage share_qzone = new SharePage(context, description, title,
					shareUrl, imageUrl, 0, "0");
			share_qzone.shareqzone();
			break;
		case R.id.hsina_weibo:// 微博
			dialogShare.dismiss();
			SharePage share_sina = new SharePage(context, description, title,
					shareUrl, imageUrl, 0, "0");
			share_sina.shareSina();
			break;
		case R.id.hdingding:// 钉钉
			dialogShare.dismiss();
			SharePage share_ding = new SharePage(context, description, title,
					shareUrl, imageUrl, 0, "0");
			share_ding.shareDingDing();
			break;
		default:
			break;
		}
	}

}
