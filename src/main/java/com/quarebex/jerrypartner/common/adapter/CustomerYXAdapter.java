/*
 * Lists Intention records, each row showing a dateline and content text, with row views reused
 * through a ViewHolder stored in the view tag. setHouses swaps the backing list, which getCount
 * and getView read afresh on every call.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Intention;

import java.util.List;

public class CustomerYXAdapter extends BaseAdapter {
	private Context context;
	private List<Intention> houses = null;
	private LayoutInflater inflate;

	public CustomerYXAdapter(Context context, List<Intention> houses) {
		this.context = context;
		this.houses = houses;
		inflate = LayoutInflater.from(context);
	}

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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.customer_yy_item, null);
			holder = new ViewHolder();
			// Both lookups run only on a newly inflated row; the resulting references then live in
			// the holder for every later reuse.
			holder.time = (TextView) convertView.findViewById(R.id.yy_item_time);
			holder.state = (TextView) convertView.findViewById(R.id.yy_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Intention intention = houses.get(position);
		holder.time.setText(intention.getDateline());
		holder.state.setText(intention.getContent());
		return convertView;
	}

	/**
	 * This replaces only the reference, so notifyDataSetChanged is still needed for the list view
	 * to re-read the count and rows.
	 */
	public void setHouses(List<Intention> houses) {
		this.houses = houses;
	}

	class ViewHolder {
		TextView time;
		TextView state;
	}

}
