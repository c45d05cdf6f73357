/*
 * Lists Club entries as rows showing a company name, grouped under letter headers taken from each
 * club's pinyin, and implements SectionIndexer for a fast-scroll index. getView takes the row's
 * letter from the first pinyin character and compares it with the previous row's letter to decide
 * whether the header shows. A tap on a row's layout passes that row's Club to the listener set
 * through setOnbtnClick. setClubs replaces the list that every method reads.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Club;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

	/** 联系人资料 */
	private List<Club> clubs;

	/** 上下文 */
	private Context context;

	/**
	 * Receives the tapped Club. It must be set before any row is tapped, because the click handler
	 * calls it without a check.
	 */
	private OnbtnClickListener onbtnClick;

	public interface OnbtnClickListener {
		void onBtnClick(Club club);
	}

	public ContactAdapter(Context context, List<Club> lst) {
		this.context = context;
		clubs = lst;

	}

	@Override
	public int getCount() {
		return clubs.size();
	}

	public OnbtnClickListener getOnbtnClick() {
		return onbtnClick;
	}

	public void setOnbtnClick(OnbtnClickListener onbtnClick) {
		this.onbtnClick = onbtnClick;
	}

	@Override
	public String getItem(int position) {
		// Returns the club's upper-cased pinyin rather than the Club itself.
		return clubs.get(position).getPinyin().toUpperCase();
	}

	@Override
	public long getItemId(int position) {
		// The ID is simply the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		String catalog;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.contact_item, null);

			holder = new ViewHolder();

			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);

			holder.tvNick = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			holder.lin = (LinearLayout) convertView
					.findViewById(R.id.contactitem_layout);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String companyName = clubs.get(position).getCompanyname();

		// Needs a non-empty pinyin, since substring(0, 1) on an empty string throws
		// StringIndexOutOfBoundsException. Upper-casing makes "b" and "B" fall under the same
		// header.
		catalog = clubs.get(position).getPinyin().substring(0, 1).toUpperCase();

		// Row 0 always shows a header. From row 1 on, the header shows only when the letter differs
		// from the row above. For example, pinyin "an", "ba", "bo" shows "A" on row 0 and "B" on
		// row 1.
		if (position == 0) {
			holder.tvCatalog.setVisibility(View.VISIBLE);

			holder.tvCatalog.setText(catalog);
		} else {
			// Headers compare only with the row directly above, so the list must already be sorted
			// by pinyin for each letter to appear once.
			String lastCatalog = clubs.get(position - 1).getPinyin()
					.substring(0, 1).toUpperCase();
			if (catalog.equals(lastCatalog)) {
				holder.tvCatalog.setVisibility(View.GONE);
			} else {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				holder.tvCatalog.setText(catalog);
			}
		}

		holder.tvNick.setText(companyName);
		// A new listener is set on every bind and captures this call's position, so a recycled row
		// reports the club it currently shows.
		holder.lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("ContactAdapter", "点击了");
				Club c = clubs.get(position);

				onbtnClick.onBtnClick(c);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView ivAvatar;
		TextView tvNick;
		TextView tvCatalog;

		LinearLayout lin;
	}

	@Override
	public Object[] getSections() {

		// Turns each character of mSections into a one-letter string, giving 27 sections: "#" then
		// "A" to "Z".
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++)
			sections[i] = String.valueOf(mSections.charAt(i));
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {

		// Every section maps to the first item, or -1 when the list is empty
		int index = 0;
		if (index >= clubs.size()) {
			index = -1;
		}
		return index;
	}

	@Override
	public int getSectionForPosition(int position) {

		// Every position is reported as section 0.
		return 0;
	}

	public void setClubs(List<Club> clubs) {
		this.clubs = clubs;
	}

	/**
	 * Initialised when the object is built, before any method runs, even though it is declared
	 * last.
	 */
	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

}
