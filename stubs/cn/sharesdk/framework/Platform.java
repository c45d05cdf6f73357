// Stand-in for the ShareSDK share service's platform: share() records its params and reports completion to the listener.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;
	private static final int ACTION_SHARE = 9;
	private static Platform lastShared;

	private final Context context;
	private final String name;
	private PlatformActionListener listener;
	private ShareParams shareParams;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/** The platform that shared last (with its params), so a test can see that a share reached the stand-in. */
	public static Platform lastShared() {
		return lastShared;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public ShareParams getShareParams() {
		return shareParams;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		shareParams = params;
		lastShared = this;
		if (listener != null) {
			PlatformActionListener l = listener;
			// Unlike the ShareSDK platform, which hands the share to the target service and may
			// report onError or onCancel, this stub reaches no service and always posts onComplete
			// to the main thread with an empty result map.
			new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_SHARE, new HashMap<>()));
		}
	}

	public static class ShareParams {
		private String title, titleUrl, text, imageUrl, comment, site, siteUrl, url, address;
		private int shareType;

		public void setTitle(String title) { this.title = title; }
		public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
		public void setText(String text) { this.text = text; }
		public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
		public void setComment(String comment) { this.comment = comment; }
		public void setSite(String site) { this.site = site; }
		public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
		public void setUrl(String url) { this.url = url; }
		public void setAddress(String address) { this.address = address; }
		public void setShareType(int shareType) { this.shareType = shareType; }
		public String getTitle() { return title; }
		public String getText() { return text; }
		public String getImageUrl() { return imageUrl; }
		public String getUrl() { return url; }
	}
}
