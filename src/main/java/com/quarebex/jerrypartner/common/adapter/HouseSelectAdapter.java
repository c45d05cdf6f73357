/*
 * Shows HouseList projects as selectable rows: title, bracketed area, rules, commission, progress
 * badge and head image, plus a tick image that is visible only when the item's isChecked is true.
 * The adapter keeps no selection state of its own. A row tap only reports its position to the
 * OnItemClickListener given through setmOnItemClickListener. Any change of selection therefore has
 * to be made on the HouseList items and followed by a refresh before the tick changes.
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
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.net.NetUtil;

import java.util.List;

public class HouseSelectAdapter extends BaseAdapter {
	private Context context;
	private List<HouseList> houses = null;
	private LayoutInflater inflate;
	private int[] imgs = { R.drawable.renchou, R.drawable.qiangxiao,
			R.drawable.xianfang, R.drawable.qingpan };
	private OnItemClickListener mOnItemClickListener;

	public HouseSelectAdapter(Context context, List<HouseList> houses) {
		this.context = context;
		this.houses = houses;
		inflate = LayoutInflater.from(context);
	}

	public int getCount() {
		return houses.size();
	}

	public Object getItem(int position) {
		return houses.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Unlike the other house adapters, this one inflates through the inflater field
			// created in the constructor.
			convertView = inflate.inflate(R.layout.house_selectitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.house_item_title);
			holder.area = (TextView) convertView
					.findViewById(R.id.house_item_area);
			holder.hd = (TextView) convertView
					.findViewById(R.id.house_item_rules);
			holder.money = (TextView) convertView
					.findViewById(R.id.house_item_money);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.house_item_pic);
			holder.select = (ImageView) convertView
					.findViewById(R.id.house_item_select_image);
			holder.progress = (ImageView) convertView
					.findViewById(R.id.house_item_image_progress);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HouseList houselist = houses.get(position);
		holder.title.setText(houselist.getHousename());
		holder.area.setText("[" + houselist.getAreaName() + "]");
		holder.hd.setText(houselist.getRules());
		// This uses the same commission rule as the other house adapters, but the percentage has
		// no leading space: jcp 2.0 shows as "2.0%".
		if (houselist.getHousecommission() == 0.0) {
			holder.money.setText(houselist.getJcp() + "%");
		} else {
			holder.money.setText("￥" + houselist.getHousecommission());
		}
		// The tick is set on both branches because a recycled row may carry the previous item's
		// tick.
		if (houselist.isChecked()) {
			holder.select.setVisibility(View.VISIBLE);
		} else {
			holder.select.setVisibility(View.INVISIBLE);
		}
		// Progress must be 1 to 4 to index imgs, or the lookup throws.
		holder.progress.setImageResource(imgs[houselist.getProgress() - 1]);
		ImageLoader.getInstance().displayImage(houselist.getHeadimage(),
				holder.pic, NetUtil.getListLOAD_IMAGE());
		// Rebinding on every call ties the reused view to its current position. A listener must be
		// set before any row is tapped, because onClick calls it without checking.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mOnItemClickListener.onItemClick(position);
			}
		});
		return convertView;
	}

	public void setHouses(List<HouseList> houses) {
		this.houses = houses;
	}

	/**
	 * 设置item中的事件
	 */
	public interface OnItemClickListener {
		/**
		 * Receives the adapter position, which getItem maps back to the HouseList.
		 */
		public void onItemClick(int position);
	}

	public void setmOnItemClickListener(
			OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	class ViewHolder {
		ImageView pic, select, progress;
		TextView title, area, hd, money;
	}

}
