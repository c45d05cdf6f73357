/*
 * Builds a bottom popup with a grid of share targets, and sends the ShareMsg given at construction
 * through ShareSDK when one is tapped. showShareWindow must be called before the popup is
 * displayed: it inflates the layout, fills the grid from ShareAdapter and wires each tap to
 * share(position), after which the popup closes. Positions 0 and 1 build WeChat or Moments
 * parameters straight from msg. Position 2 first stores text parameters in shareParams through
 * initShareParams and then sends them as an SMS. The listener set with setPlatformActionListener
 * is attached only on the SMS, QQ and QZone paths.
 */
package com.quarebex.jerrypartner.common.share;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.domain.ShareMsg;

public class SharePopupWindow extends PopupWindow {

	private Context context;
	private Platform.ShareParams shareParams;
	private PlatformActionListener platformActionListener;
	private ShareMsg msg;

	public SharePopupWindow(Context context, ShareMsg msg) {
		super(context);
		this.context = context;
		this.msg = msg;
	}

	/**
	 * Maps a grid position to a ShareSDK platform name (0 Wechat, 1 WechatMoments, 2
	 * ShortMessage); any other value yields an empty string.
	 */
	private String getPlatform(int id) {
		String platform = "";
		switch (id) {
		case 0:
			platform = "Wechat";
			break;
		case 1:
			platform = "WechatMoments";
			break;
		case 2:
			platform = "ShortMessage";
			break;
		default:
			break;
		}
		return platform;

	}

	/**
	 * Copies title, text and image from shareParams and uses its URL as both the title link and
	 * the site link. shareParams must already be set by an initShareParams overload, or this
	 * throws NullPointerException.
	 */
	private void qq() {
		Platform.ShareParams p = new Platform.ShareParams();
		p.setTitle(shareParams.getTitle());
		p.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		p.setText(shareParams.getText());
		p.setImageUrl(shareParams.getImageUrl());
		p.setComment("我对此分享内容的评论");
		p.setSite(shareParams.getTitle());
		p.setSiteUrl(shareParams.getUrl());

		Platform qq = ShareSDK.getPlatform(context, "QQ");
		qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		// 执行分享
		qq.share(p);
	}

	/**
	 * Uses the same parameter mapping as qq but sends to the QZone platform, so shareParams must
	 * likewise be set first.
	 */
	private void qzone() {
		Platform.ShareParams p = new Platform.ShareParams();
		p.setTitle(shareParams.getTitle());
		p.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		p.setText(shareParams.getText());
		p.setImageUrl(shareParams.getImageUrl());
		p.setComment("我对此分享内容的评论");
		p.setSite(shareParams.getTitle());
		p.setSiteUrl(shareParams.getUrl());

		Platform qzone = ShareSDK.getPlatform(context, "QZone");
		qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		// 执行分享
		qzone.share(p);
	}

	/**
	 * The first check is a separate if, so for position 2 the else-if chain below is still
	 * evaluated but matches nothing. Any position other than 0, 1 or 2 sends nothing.
	 */
	private void share(int platFormId) {
		if (platFormId == 2) {
			initShareParams(platFormId);
			shortMessage();
		}
		if (platFormId == 0) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle("中屋云客");
			sp.setText(msg.getTxt());
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setUrl(msg.getUrl());
			sp.setImageUrl(msg.getImageUrl());

			Platform wechat = ShareSDK.getPlatform("Wechat");
			wechat.share(sp);
		}
		else if (platFormId == 1) {
			Platform.ShareParams sp5 = new Platform.ShareParams();
			sp5.setTitle("中屋云客");
			// Moments puts the URL into the text as well as setting it as the page link.
			sp5.setText(msg.getTxt() + msg.getUrl());
			sp5.setShareType(Platform.SHARE_WEBPAGE);
			sp5.setUrl(msg.getUrl());
			sp5.setImageUrl(msg.getImageUrl());

			Platform wechatMoments = ShareSDK.getPlatform("WechatMoments");
			wechatMoments.share(sp5);
		}
	}

	/**
	 * Sends only the text held in shareParams, with an empty recipient address.
	 */
	private void shortMessage() {
		Platform.ShareParams shortMessage = new Platform.ShareParams();
		shortMessage.setAddress("");
		shortMessage.setText(shareParams.getText());
		Platform sms;
		sms = ShareSDK.getPlatform(context, "ShortMessage");
		sms.setPlatformActionListener(platformActionListener);
		sms.share(shortMessage);
	}

	public PlatformActionListener getPlatformActionListener() {
		return platformActionListener;
	}

	/**
	 * The shareType argument is not read, and the second setShareType call overrides the first, so
	 * the result is a web-page share. The URL carries the current user's uid, so Constant.user
	 * must be non-null. The text joins the msg text and URL with a colon.
	 */
	public void initShareParams(int shareType) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setUrl("http://web.example/index.php?m=&&m=Admin&c=Public&a=register&parent=" + Constant.user.getUid());
		sp.setTitle("中屋云客");
		sp.setText(msg.getTxt() +":" + msg.getUrl());
		shareParams = sp;
	}

	/**
	 * A null model leaves shareParams as it was; otherwise the model's text serves as both title
	 * and body.
	 */
	public void initShareParams(ShareModel sp) {
		if (sp != null) {
			Platform.ShareParams p = new Platform.ShareParams();
			p.setShareType(Platform.SHARE_TEXT);
			p.setTitle(sp.getText());
			p.setText(sp.getText());
			p.setUrl(sp.getUrl());
			p.setImageUrl(sp.getImageUrl());
			shareParams = p;
		}
	}

	public void setPlatformActionListener(PlatformActionListener pl) {
		this.platformActionListener = pl;
	}

	public void showShareWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		gridView.setAdapter(new ShareAdapter(context));
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		Log.d("asdsaasd", "撒打算打算");
		setContentView(view);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Each tap shares at the tapped position, then dismisses through the popup reference held
		// by the listener.
		gridView.setOnItemClickListener(new ShareItemClickListener(this));
	}

	private class ShareItemClickListener implements AdapterView.OnItemClickListener {
		private PopupWindow pop = null;

		public ShareItemClickListener(PopupWindow pop) {
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			share(i);
			pop.dismiss();
		}
	}

}
