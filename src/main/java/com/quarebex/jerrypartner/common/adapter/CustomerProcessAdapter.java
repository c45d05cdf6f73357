/*
 * Renders a customer's progress timeline as list rows, each showing a CProcess dateline and a
 * fixed text label chosen by its numeric state. The row at position 0 hides the line image and
 * gets the highlighted time icon, while every later row shows the line and the plain icon. Row
 * views are inflated once and then reused through a ViewHolder kept in the view's tag, so each
 * visual property set on one branch is reset on the other.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.CProcess;

import java.util.List;

public class CustomerProcessAdapter extends BaseAdapter {
	private Context context;
	private List<CProcess> houses = null;
	private LayoutInflater inflate;

	public CustomerProcessAdapter(Context context, List<CProcess> houses) {
		this.context = context;
		this.houses = houses;
		inflate = LayoutInflater.from(context);
	}

	/**
	 * The count comes straight from the list given to the constructor, so that list must not be
	 * null.
	 */
	public int getCount() {
		return houses.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched with findViewById; a recycled row brings its
		// ViewHolder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.customer_lc_item, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView
					.findViewById(R.id.lc_item_time);
			holder.state = (TextView) convertView
					.findViewById(R.id.lc_item_state);
			holder.img_lin = (ImageView) convertView
					.findViewById(R.id.lc_item_sline);
			holder.img = (ImageView) convertView.findViewById(R.id.lc_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CProcess process = houses.get(position);
		// Both branches set visibility and icon because a reused view may last have shown either
		// the first row or a later one.
		if (position == 0) {
			holder.img_lin.setVisibility(View.GONE);
			holder.img.setImageResource(R.drawable.customer_detail_icon_time_on);
		} else {
			holder.img_lin.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.customer_detail_icon_time);
		}
		
		holder.time.setText(process.getDateline());
		
		// States 0 through 13 each map to one label. Any other value sets no text, so the label
		// keeps whatever the reused row last showed.
		switch (process.getState()) {
			case 0:
				holder.state.setText("已失效");
				break;
			case 1:
				holder.state.setText("已报备");
				break;
			case 2:
				holder.state.setText("等待界定");
				break;
			case 3:
				holder.state.setText("已界定");
				break;
			case 4:
				holder.state.setText("界定失效");
				break;
			case 5:
				holder.state.setText("邀约客户");
				break;
			case 6:
				holder.state.setText("等待到访");
				break;
			case 7:
				holder.state.setText("审核到访");
				break;
			case 8:
				holder.state.setText("已到访");
				break;
			case 9:
				holder.state.setText("已认筹");
				break;
			case 10:
				holder.state.setText("已认购");
				break;
			case 11:
				holder.state.setText("审核成交");
				break;
			case 12:
				holder.state.setText("已成交");
				break;
			case 13:
				holder.state.setText("已结佣");
				break;

			default:
				break;
		}
		
		
		return convertView;
	}

	class ViewHolder {
		TextView time;
		TextView state;
		ImageView img_lin;
		ImageView img;
	}

}
