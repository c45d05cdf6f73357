/*
 * Binds a list of Buddy records to an AdapterView, one my_buddy_item row each, showing real name,
 * registration date, three counts and a head image. The first time a row is inflated, a ViewHolder
 * holding its child views is stored in the row's tag. Recycled rows get that holder back and only
 * have their data rebound. setCommissions swaps the backing list without notifying, so the caller
 * must call notifyDataSetChanged for the change to be drawn.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Buddy;
import com.quarebex.jerrypartner.common.net.NetUtil;

import java.util.List;

public class MyBuddyAdapter extends BaseAdapter {

	private Context context;
	private List<Buddy> commissions;
	private LayoutInflater inflate;

	public MyBuddyAdapter(Context context, List<Buddy> commissions) {
		super();
		this.context = context;
		this.commissions = commissions;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is read from whichever list is current, so it changes as soon as
		// setCommissions replaces the list.
		return commissions.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.my_buddy_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.name = (TextView) convertView
					.findViewById(R.id.buddy_item_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.buddy_item_time);
			viewHolder.bd = (TextView) convertView.findViewById(R.id.buddy_item_bb);
			viewHolder.dk = (TextView) convertView.findViewById(R.id.buddy_item_dk);
			viewHolder.deal = (TextView) convertView.findViewById(R.id.buddy_item_deal);
		
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.buddy_item_imagepic);

			// Keeping the holder in the tag lets the else branch recover the child views of a
			// recycled row without calling findViewById again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, recycled rows included, so no text from the row's
		// previous position survives.
		Buddy buddy = commissions.get(position);
		viewHolder.name.setText(buddy.getRealname());
		viewHolder.time.setText(buddy.getRegdate());
		// Concatenating with an empty string turns the count into a String, so setText treats it
		// as text; an int passed directly would be taken as a string resource id.
		viewHolder.bd.setText("" + buddy.getReported());
		viewHolder.dk.setText("" + buddy.getVisited());
		viewHolder.deal.setText("" + buddy.getDealed());

		// The record's head image path is appended to a fixed base address and handed to the
		// shared ImageLoader with NetUtil's display options; the loader fills this reused
		// ImageView asynchronously.
		ImageLoader.getInstance().displayImage(
				"http://server.example/" + buddy.getHeadimage(), viewHolder.pic,
				NetUtil.getLOAD_IMAGE());
		return convertView;
	}

	public void setCommissions(List<Buddy> commissions) {
		this.commissions = commissions;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView bd;
		TextView dk;
		TextView deal;
		ImageView pic;

	}

}
