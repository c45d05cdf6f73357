/*
 * Lists MsgItem entries in msg_item rows (title, summary, dateline). Tapping a row opens
 * MsgContent with the entry passed in a Bundle under the key "msgitem". Rows are recycled through
 * a ViewHolder in the tag. Each bind replaces the row's click listener, so the listener always
 * refers to the entry currently shown.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.index.MsgContent;
import com.quarebex.jerrypartner.common.domain.MsgItem;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private Context context;
	private List<MsgItem> houses;
	private LayoutInflater inflate;

	public NewsListAdapter(Context context, List<MsgItem> houses) {
		super();
		this.context = context;
		this.houses = houses;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.msg_item_title);
			viewHolder.about = (TextView) convertView
					.findViewById(R.id.msg_item_content);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.msg_item_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The entry is final so the click listener can capture it; the closure holds the object
		// itself, so a tap opens the entry bound at that moment even if the list is later
		// replaced.
		final MsgItem msgItem = houses.get(position);
		viewHolder.title.setText(msgItem.getTitle());
		viewHolder.about.setText(msgItem.getAbout());
		viewHolder.time.setText(msgItem.getDateline());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle msgbun = new Bundle();
				// putSerializable means MsgItem must be Serializable, and MsgContent has to read
				// it back under the same "msgitem" key.
				msgbun.putSerializable("msgitem", msgItem);
				// The activity is launched from the adapter's own context, so that context must be
				// able to start activities directly, as an Activity context can.
				context.startActivity(new Intent(context, MsgContent.class)
						.putExtras(msgbun));
			}
		});

		return convertView;
	}

	public void setHouses(List<MsgItem> houses) {
		this.houses = houses;
	}

	class ViewHolder {
		TextView title;
		TextView about;
		TextView time;

	}

}
