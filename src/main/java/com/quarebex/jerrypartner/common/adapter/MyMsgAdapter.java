/*
 * Lists MsgItem entries in msg_item rows showing title, summary and dateline. Rows are recycled
 * through a ViewHolder kept in each row's tag. getItem returns the entry itself and getItemId its
 * position. setHouses swaps the backing list, and the caller must then notify the adapter for the
 * change to appear.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.MsgItem;

import java.util.List;

public class MyMsgAdapter extends BaseAdapter {

	private Context context;
	private List<MsgItem> houses;
	private LayoutInflater inflate;

	public MyMsgAdapter(Context context, List<MsgItem> houses) {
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
		// The id is just the index, so it does not follow an entry when the list is replaced or
		// reordered.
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

			// The tag carries the holder so later binds of this recycled row skip the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Title, summary and time are all reset on each bind, so recycled rows show only the
		// current entry.
		MsgItem msgItem = houses.get(position);
		viewHolder.title.setText(msgItem.getTitle());
		viewHolder.about.setText(msgItem.getAbout());
		viewHolder.time.setText(msgItem.getDateline());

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
