/*
 * Lists Type choices in select_item rows, colouring a name blue when its ischose flag is set and
 * text_color otherwise. A row click passes its position to the OnItemClickListener registered with
 * setmOnItemClickListener. The adapter never changes the flag itself, so a listener that updates a
 * Type must notify the adapter before the colours change. setHouses replaces the backing list.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Type;

import java.util.List;

public class SelectListAdapter extends BaseAdapter {

	private Context context;
	private List<Type> types;
	private LayoutInflater inflate;

	public SelectListAdapter(Context context, List<Type> types) {
		super();
		this.context = context;
		this.types = types;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.select_item_tv);
			viewHolder.rel_bg = (RelativeLayout) convertView
					.findViewById(R.id.select_item_rel);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The Type at this position supplies both the label and the chosen flag that picks the
		// colour.
		final Type type = types.get(position);
		viewHolder.title.setText(type.getName());
		// Both branches set a colour, so a recycled row cannot keep the highlight of the item it
		// showed before.
		if(!type.isIschose()){
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.text_color));
		}else{
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.blue));
			
		}

		// A new listener replaces the previous one on each bind, so the reported position matches
		// the item currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener is read when the tap happens, so it must be registered before the
				// list is touched.
				mOnItemClickListener.onItemClick(position);
			}
		});

		return convertView;
	}

	public void setHouses(List<Type> houses) {
		this.types = houses;
	}

	class ViewHolder {
		TextView title;
		RelativeLayout rel_bg;

	}
	
	public interface OnItemClickListener {
		public void onItemClick(int position);
	}
	private OnItemClickListener mOnItemClickListener;

	public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
