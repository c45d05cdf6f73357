/*
 * Renders a deal ranking of DealSort records in the shared top_item layout: rank, real name,
 * volume and a head image. The rank is derived from list order, so the list must already be
 * sorted. Head images are loaded from a fixed base address with NetUtil's display options. Rows
 * are recycled through a ViewHolder in the row tag. setCommissions swaps the list, and the caller
 * must then notify the adapter.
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
import com.quarebex.jerrypartner.common.domain.DealSort;
import com.quarebex.jerrypartner.common.net.NetUtil;

import java.util.List;

/**
 * Suppresses lint's WrongViewCast check on the casts of views found by id in the shared top_item
 * layout.
 */
@SuppressLint("WrongViewCast")
public class TopDealAdapter extends BaseAdapter {

	private Context context;
	private List<DealSort> commissions;
	private LayoutInflater inflate;
	private int flag;

	public TopDealAdapter(Context context, List<DealSort> commissions, int flag) {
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

			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, so a recycled row shows only the current record.
		DealSort dealSort = commissions.get(position);
		viewHolder.name.setText(dealSort.getRealname());
		// The rank is the index plus one: the row at index 0 reads 1 and the row at index 4 reads
		// 5.
		viewHolder.posi.setText(""+(position+1));
		// The volume replaces the visited count that TopAdapter puts in the same view; the
		// empty-string prefix makes it text rather than a resource id.
		viewHolder.dk.setText(""+dealSort.getVolume());
		// The head image path is appended to a fixed base address and loaded asynchronously into
		// the reused ImageView.
		ImageLoader.getInstance().displayImage(
				"http://server.example/" + dealSort.getHeadimage(), viewHolder.pic,
				NetUtil.getLOAD_IMAGE());
		return convertView;
	}

	public void setCommissions(List<DealSort> commissions) {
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
