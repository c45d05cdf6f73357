/*
 * Renders a ranking of Sort records in top_item rows: rank, real name, visited count and a head
 * image. The rank comes from the row position, so the list order is the ranking and the caller
 * must pass it already sorted. Head images are loaded from a fixed base address with NetUtil's
 * display options. Rows are recycled through a ViewHolder in the row tag.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Sort;
import com.quarebex.jerrypartner.common.net.NetUtil;

import java.util.List;

/**
 * Suppresses lint's WrongViewCast check on the casts of views found by id in top_item.
 */
@SuppressLint("WrongViewCast")
public class TopAdapter extends BaseAdapter {

	private Context context;
	private List<Sort> commissions;
	private LayoutInflater inflate;
	private int flag;

	public TopAdapter(Context context, List<Sort> commissions, int flag) {
		super();
		this.context = context;
		this.commissions = commissions;
		this.flag = flag;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return commissions.size();
	}

	@Override
	public Object getItem(int position) {
		return commissions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.top_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.name = (TextView) convertView
					.findViewById(R.id.top_item_name);

			viewHolder.dk = (TextView) convertView.findViewById(R.id.top_item_peoNum);
			viewHolder.posi = (TextView) convertView.findViewById(R.id.top_item_tv_num);
			viewHolder.rel_posi = (RelativeLayout) convertView.findViewById(R.id.top_item_rel);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.top_item_pic);

			// The holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Name, rank, count and image are all rebound each time, so nothing carries over from a
		// recycled row's previous position.
		Sort sort = commissions.get(position);
		viewHolder.name.setText(sort.getRealname());
		// The rank is the index plus one: the row at index 0 shows 1 and the row at index 9 shows
		// 10.
		viewHolder.posi.setText(""+(position+1));
		// The empty-string prefix turns the visited count into text, so setText does not take it
		// as a resource id.
		viewHolder.dk.setText(""+sort.getVisited());
		// The head image path is appended to a fixed base address and loaded asynchronously into
		// this reused ImageView.
		ImageLoader.getInstance().displayImage(
				"http://server.example/" + sort.getHeadimage(), viewHolder.pic,
				NetUtil.getLOAD_IMAGE());
		return convertView;
	}

	public void setCommissions(List<Sort> commissions) {
		this.commissions = commissions;
	}

	class ViewHolder {
		TextView name;

		TextView dk;

		ImageView pic;
		TextView posi;
		RelativeLayout rel_posi;

	}

}
