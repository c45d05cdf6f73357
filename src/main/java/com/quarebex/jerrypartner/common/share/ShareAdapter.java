/*
 * Supplies the share grid with three rows, each pairing the label in shareNames with the drawable
 * at the same index in shareIcons. The grid position is used directly as that index, so both
 * arrays must keep the same length and order.
 */
package com.quarebex.jerrypartner.common.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;

public class ShareAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Label order sets the grid positions; SharePopupWindow.share routes position 0 to WeChat, 1
	 * to Moments and 2 to SMS.
	 */
	private static String []shareNames= {"微信","朋友圈","短信"};
	private int []shareIcons = {R.drawable.sns_weixin_icon,R.drawable.sns_weixin_timeline_icon,R.drawable.short_message_nor};
	
	public ShareAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The count comes from shareNames alone, so a name added without a matching icon would
		// throw ArrayIndexOutOfBoundsException in getView.
		return shareNames.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup vg) {
		// A new row is inflated on every call, with no parent, and filled from index i.
		view = inflater.inflate(R.layout.share_item, null);
		ImageView shareIcon = (ImageView) view.findViewById(R.id.share_icon);
		TextView shareTitle = (TextView) view.findViewById(R.id.share_title);
		shareIcon.setImageResource(shareIcons[i]);
		shareTitle.setText(shareNames[i]);
		return view;
	}

}
