/*
 * Shows a project's Household floor plans as rows, each combining type name, area and introduction
 * into one text and loading its image with Universal Image Loader. Tapping a row stores the whole
 * list in the static Constant.holds and opens ImageScanActivity with only the row index under the
 * "index" key. The two screens therefore share the list through that static field rather than
 * through the intent.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.house.ImageScanActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.domain.Household;

import java.util.List;

public class HouseHxAdapter extends BaseAdapter {
	private Context context;
	private List<Household> houses = null;
	private LayoutInflater inflate;

	public HouseHxAdapter(Context context, List<Household> houses) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.house_hx_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.house_hxitem_image);
			holder.content = (TextView) convertView
					.findViewById(R.id.house_hxitem_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Household household = houses.get(position);
		// Example: type name A, area 89 and introduction X give "A(89平方米)X", with the area wrapped
		// in parentheses before the introduction.
		holder.content.setText(household.getHousestypename() + "("
				+ household.getHousesarea() + "平方米)" + household.getIntroduction());
		ImageLoader.getInstance().displayImage(household.getImageaddress(),
				holder.img);
		// A new listener is attached on every bind, so a reused row opens the index of the
		// position it now shows, captured through the final parameter.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The list must be in Constant.holds before the activity starts, because the
				// bundle carries only the index into it.
				Constant.holds = houses;
				Bundle bundle = new Bundle();
				bundle.putInt("index", position);
				context.startActivity(new Intent(context,
						ImageScanActivity.class).putExtras(bundle));
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView content;
	}

}
