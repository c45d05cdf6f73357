/*
 * Feeds the index-page list of HouseList projects. Each row has a title joining the bracketed area
 * name and project name, rules, commission, a visit-reward tag, up to three level images and a
 * recommend image. The send area stores the project in the static Constant.houselist and opens
 * TjCustomerActivity, the same handoff used by the send button in HouseNewListAdapter. Rows are
 * reused through a ViewHolder in the view tag.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.house.TjCustomerActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.domain.HouseList;

import java.util.List;

public class IndexListNewAdapter extends BaseAdapter {
	private Context context;
	private List<HouseList> houses = null;
	private LayoutInflater inflate;

	public IndexListNewAdapter(Context context, List<HouseList> houses) {
		this.context = context;
		this.houses = houses;
		inflate = LayoutInflater.from(context);
	}

	public int getCount() {
		return houses.size();
	}

	/**
	 * No item or id is exposed, so a caller needing the project for a position has to read the
	 * list directly.
	 */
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
			convertView = inflate.inflate(R.layout.index_newitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.index_item_areatitle);
			holder.daikan = (TextView) convertView
					.findViewById(R.id.index_item_daikan);
			holder.hd = (TextView) convertView.findViewById(R.id.index_item_hd);
			holder.money = (TextView) convertView
					.findViewById(R.id.index_item_money);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.index_item_image);
			holder.rel_send = (RelativeLayout) convertView
					.findViewById(R.id.index_item_rel_addkh);
			holder.img1 = (ImageView) convertView
					.findViewById(R.id.house_item_levelimg1);
			holder.img2 = (ImageView) convertView
					.findViewById(R.id.house_item_levelimg2);
			holder.img3 = (ImageView) convertView
					.findViewById(R.id.house_item_levelimg3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HouseList houselist = houses.get(position);
		// Example: area name A and project name B give "[A]B".
		holder.title.setText("[" + houselist.getAreaName() + "]"
				+ houselist.getHousename());
		holder.hd.setText(houselist.getRules());
		// A commission of exactly 0.0 shows the percentage with a leading space. Otherwise the
		// amount is shown per unit, so 5000.0 becomes "￥5000.0/套".
		if (houselist.getHousecommission() == 0.0) {
			holder.money.setText(" " + houselist.getJcp() + "%");
		} else {
			holder.money.setText("￥" + houselist.getHousecommission() + "/套");
		}
		// Only a watch award of 1 shows the tag; any other value removes it with GONE.
		if (houselist.getWatchaward() == 1) {
			holder.daikan.setVisibility(View.VISIBLE);
		} else {
			holder.daikan.setVisibility(View.GONE);
		}
		// All three level images are reset before the switch, so a recycled row does not keep
		// images from a higher level. Levels outside 1 to 3 leave all of them hidden.
		holder.img1.setVisibility(View.INVISIBLE);
		holder.img2.setVisibility(View.INVISIBLE);
		holder.img3.setVisibility(View.INVISIBLE);
		switch (houselist.getLevel()) {
		case 1:
			holder.img1.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.img1.setVisibility(View.VISIBLE);
			holder.img2.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.img1.setVisibility(View.VISIBLE);
			holder.img2.setVisibility(View.VISIBLE);
			holder.img3.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// This loads the recommend image rather than the head image, and passes no display
		// options, unlike the house list adapters.
		ImageLoader.getInstance().displayImage(houselist.getRecommendimage(),
				holder.pic);
		// 发送客户
		holder.rel_send.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// TjCustomerActivity reads the project from this static field, so it has to be set
				// before startActivity.
				Constant.houselist = houselist;
				context.startActivity(new Intent(context,
						TjCustomerActivity.class));
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView pic, img1, img2, img3;
		TextView title, daikan, hd, money;
		RelativeLayout rel_send;
	}

}
