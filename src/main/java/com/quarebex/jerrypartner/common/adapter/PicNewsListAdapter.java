/*
 * Lists NewsItem entries in zx_item rows: the content prefixed with its bracketed dateline, the
 * dateline alone, and an optional picture. The picture is loaded from a fixed base address plus
 * the item's image path. It is hidden when that path is null or empty, and tapping it opens
 * ImageActivity with the path under "url". Rows are recycled through a ViewHolder in each row's
 * tag. Each bind resets text, picture visibility and the click listener.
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
import com.quarebex.jerrypartner.activity.index.ImageActivity;
import com.quarebex.jerrypartner.common.domain.NewsItem;

import java.util.List;

public class PicNewsListAdapter extends BaseAdapter {

	private Context context;
	private List<NewsItem> houses;
	private LayoutInflater inflate;

	public PicNewsListAdapter(Context context, List<NewsItem> houses) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.zx_item, null);
			viewHolder = new ViewHolder();

			viewHolder.content = (TextView) convertView.findViewById(R.id.zx_item_content);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.zx_item_pic);
			viewHolder.time = (TextView) convertView.findViewById(R.id.zx_item_time);
			
			

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is final so the picture's click listener can capture the exact entry bound
		// here.
		final NewsItem newsItem = houses.get(position);
		// No display options are passed, so the loader's defaults apply here, unlike the adapters
		// that use NetUtil's options.
		ImageLoader.getInstance().displayImage("http://server.example/" + newsItem.getImagestring(), viewHolder.pic);
		// For a dateline "10:30" and content "Opening", the line reads "[10:30]Opening".
		viewHolder.content.setText("["+newsItem.getDateline()+"]"+newsItem.getContent());
		viewHolder.time.setText(newsItem.getDateline());
		// Both branches set visibility, so a recycled row that showed a picture collapses it when
		// the new item has a null or empty path.
		if(newsItem.getImagestring()!=null&&!"".equals(newsItem.getImagestring())){
		    viewHolder.pic.setVisibility(View.VISIBLE);
		}else{
			 viewHolder.pic.setVisibility(View.GONE);
		}
		viewHolder.pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// The bundle carries the item's stored image path, not the prefixed address used
				// for display above.
				bundle.putString("url", newsItem.getImagestring());
				context.startActivity(new Intent(context, ImageActivity.class).putExtras(bundle));
			}
		});

		return convertView;
	}

	public void setHouses(List<NewsItem> houses) {
		this.houses = houses;
	}

	class ViewHolder {
		TextView content;
		ImageView pic;
		TextView time;

	}

}
