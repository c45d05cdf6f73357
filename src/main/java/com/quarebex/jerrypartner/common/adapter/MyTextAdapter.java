/*
 * An ArrayAdapter of strings that lets the superclass build each row from the given TextView
 * resource. It adds a whole-row click that reports the position to an OnItemClickListener. The
 * listener is looked up when the click happens, so it must be registered through
 * setmOnItemClickListener before rows are tapped.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class MyTextAdapter extends ArrayAdapter<String> {

	public MyTextAdapter(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
	}

	public MyTextAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	private OnItemClickListener mOnItemClickListener;

	public OnItemClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The superclass inflates or recycles the row and sets its text from the string at this
		// position, so only click handling is added here.
		View view = super.getView(position, convertView, parent);

		// The listener is replaced on every bind, so a recycled row reports its new position.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(position);
			}
		});
		return view;
	}
}
