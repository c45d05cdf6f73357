/*
 * Binds HouseList projects into list rows: title, bracketed area name, rules, a commission figure,
 * a progress badge, up to three level images and a visit-reward tag, with the head image loaded
 * through Universal Image Loader. Two click paths leave each row. The send button puts the project
 * in the static Constant.houselist and opens TjCustomerActivity. Tapping the row itself passes the
 * project as a Serializable extra to HouseDetailActivity. Views are reused through a ViewHolder in
 * the tag, so every visibility is set again on each bind.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.house.HouseDetailActivity;
import com.quarebex.jerrypartner.activity.house.TjCustomerActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.net.NetUtil;

import java.util.List;

public class HouseNewListAdapter extends BaseAdapter {
	private Context context;
	private List<HouseList> houses = null;
	private LayoutInflater inflate;
	/**
	 * The badges are indexed by progress minus one, so getProgress must return 1 to 4.
	 */
	private int[] imgs = { R.drawable.renchou, R.drawable.qiangxiao,
			R.drawable.xianfang, R.drawable.qingpan };

	public HouseNewListAdapter(Context context, List<HouseList> houses) {
		this.context = context;
		this.houses = houses;
		inflate = LayoutInflater.from(context);
	}

	public int getCount() {
		return houses.size();
	}

	/**
	 * Items and ids are real here: the item is the list entry and the id is its position.
	 */
	public Object getItem(int position) {
		return houses.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.house_newitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.house_item_title);
			holder.area = (TextView) convertView
					.findViewById(R.id.house_item_area);
			holder.hd = (TextView) convertView
					.findViewById(R.id.house_item_rules);
			holder.money = (TextView) convertView
					.findViewById(R.id.house_item_money);
			holder.dk = (TextView) convertView
					.findViewById(R.id.house_newitem_daikan);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.house_item_pic);
			holder.img1 = (ImageView) convertView
					.findViewById(R.id.house_item_levelimg1);
			holder.img2 = (ImageView) convertView
					.findViewById(R.id.house_item_levelimg2);
			holder.img3 = (ImageView) convertView
					.findViewById(R.id.house_item_levelimg3);
			holder.progress = (ImageView) convertView
					.findViewById(R.id.house_item_image_progress);
			holder.btn_send = (Button) convertView
					.findViewById(R.id.house_item_sendBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HouseList houselist = houses.get(position);
		holder.title.setText(houselist.getHousename());
		holder.area.setText("[" + houselist.getAreaName() + "]");
		holder.hd.setText(houselist.getRules());
		// A commission of exactly 0.0 falls back to the percentage from getJcp, shown with a
		// leading space; otherwise the amount is shown after the ￥ sign. Example: commission 0.0
		// with jcp 1.5 gives " 1.5%", while commission 3000.0 gives "￥3000.0".
		if (houselist.getHousecommission() == 0.0) {
			holder.money.setText(" " + houselist.getJcp() + "%");
		} else {
			holder.money.setText("￥" + houselist.getHousecommission());
		}
		// Progress 1 picks imgs[0] and progress 4 picks imgs[3]; a value of 0 or 5 throws
		// ArrayIndexOutOfBoundsException.
		holder.progress.setImageResource(imgs[houselist.getProgress() - 1]);
		// All three level images are hidden first, then the switch shows as many as the level.
		// This matters because a recycled row may still show the images of a higher level. Levels
		// outside 1 to 3 show none.
		holder.img1.setVisibility(View.INVISIBLE);
		holder.img2.setVisibility(View.INVISIBLE);
		holder.img3.setVisibility(View.INVISIBLE);

		// Only a watch award of exactly 1 shows the tag; GONE also removes it from the layout.
		if (houselist.getWatchaward() == 1) {
			holder.dk.setVisibility(View.VISIBLE);
		} else {
			holder.dk.setVisibility(View.GONE);
		}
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
		ImageLoader.getInstance().displayImage(houselist.getHeadimage(),
				holder.pic, NetUtil.getListLOAD_IMAGE());
		holder.btn_send.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// TjCustomerActivity reads the project from this static field, so the assignment
				// has to come before startActivity.
				Constant.houselist = houselist;
				context.startActivity(new Intent(context,
						TjCustomerActivity.class));
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Bundle bnd = new Bundle();
				// putSerializable requires HouseList to be Serializable; the detail screen reads
				// it under the "houselist" key.
				bnd.putSerializable("houselist", houselist);
				context.startActivity(new Intent(context,HouseDetailActivity.class).putExtras(bnd));
			}
		});
		return convertView;
	}

	public void setHouses(List<HouseList> houses) {
		this.houses = houses;
	}

	class ViewHolder {
		ImageView pic, img1, img2, img3, progress;
		TextView title, area, hd, money,dk;
		Button btn_send;
	}
}
