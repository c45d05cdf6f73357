/*
 * Shows StateSelect names in grid_item cells, coloured blue when checked and text_color otherwise.
 * A click on a cell passes its position to the OnItemClickListener set through setItemclick.
 * getView only reads isCheck, so the listener must change the state and then notify the adapter.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.StateSelect;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {

	private Context context;
	private List<StateSelect> names;

	public MyGridAdapter(Context context, List<StateSelect> names) {
		this.context = context;
		this.names = names;

	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_item, null);
			holder = new Holder();
			holder.check1 = (TextView) convertView
					.findViewById(R.id.grid_item_check);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.check1.setText(names.get(position).getName());
		// Both branches set a colour, so a recycled cell never keeps the colour of the item it
		// showed before.
		if (!names.get(position).isCheck()) {
			holder.check1.setTextColor(context.getResources().getColor(
					R.color.text_color));
		} else {
			holder.check1.setTextColor(context.getResources().getColor(
					R.color.blue));
		}

		// A fresh listener is attached on each bind, so a recycled cell reports its current
		// position, not the one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener field is read only at click time, so setItemclick must be called
				// before the first tap.
				itemclick.onItemClick(position);
			}
		});

		return convertView;
	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	private OnItemClickListener itemclick;

	public void setItemclick(OnItemClickListener itemclick) {
		this.itemclick = itemclick;
	}

	class Holder {
		TextView check1;

	}
}
