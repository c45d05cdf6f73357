/*
 * Lists TxJl records, one row each with the bank name as title, the add date, and the money amount
 * after a ￥ sign. Row views are reused through a ViewHolder in the tag, and setHouses swaps the
 * list that the adapter reads.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.TxJl;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {
	private Context context;
	private List<TxJl> houses = null;
	private LayoutInflater inflate;

	public MsgListAdapter(Context context, List<TxJl> houses) {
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
			// The row is inflated with a null parent, so the layout's root layout parameters are
			// not applied against the list.
			convertView = inflate.inflate(R.layout.msg_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.msg_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.msg_item_time);
			holder.conent = (TextView) convertView.findViewById(R.id.msg_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TxJl txJl = houses.get(position);
		holder.title.setText(txJl.getBankname());
		holder.time.setText(txJl.getAdddate());
		// The amount is appended in its string form after the ￥ sign.
		holder.conent.setText("￥"+txJl.getMoneyhow());
		return convertView;
	}

	/**
	 * This replaces only the reference, so notifyDataSetChanged is still needed for the list to
	 * redraw.
	 */
	public void setHouses(List<TxJl> houses) {
		this.houses = houses;
	}

	class ViewHolder {
		TextView title, time,conent;
	}

}
