/*
 * Shows Commission records as rows of the commssion_item layout with name, mobile, house name, a
 * date and an amount. Rows are recycled through a ViewHolder stored as the view's tag.
 * setCommissions replaces the list read by getCount and getView. The flag, set once in the
 * constructor, chooses which of two dates appears on every row.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Commission;

import java.util.List;

public class CommisonAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflate;
	private List<Commission> commissions;
	private int flag;
	public CommisonAdapter(Context context, List<Commission> commissions,int flag) {
		this.context = context;
		this.commissions = commissions;
		this.flag=flag;
		this.inflate = LayoutInflater.from(context);
	};

	@Override
	public int getCount() {
		return commissions.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		// Inflation and the five findViewById lookups happen only for a new row; a recycled row
		// gets its holder back from the tag.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.commssion_item, null);
			h = new ViewHolder();
			h.name = (TextView) convertView.findViewById(R.id.commssion_item_name);
			h.mobile = (TextView) convertView.findViewById(R.id.commssion_item_mobile);
			h.housename = (TextView) convertView.findViewById(R.id.commssion_item_housename);
			h.time = (TextView) convertView.findViewById(R.id.commison_item_time);
			h.money = (TextView) convertView.findViewById(R.id.commssion_item_money);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		Commission mCommission = commissions.get(position);
		h.name.setText(mCommission.getRealname());
		h.housename.setText(mCommission.getHousename());
		// Any flag other than 1, such as 0 or 2, shows getEnddate, and only flag 1 shows
		// getCreatedate. Each date gets its own label prefix.
		if(flag!=1){
			h.time.setText("结佣时间：" + mCommission.getEnddate());
		}else {
			h.time.setText("成交时间：" + mCommission.getCreatedate());
		}
		h.mobile.setText(mCommission.getMobile());
		// The amount gets a yen sign prefix, for example money 80 shows "￥80".
		h.money.setText("￥" + mCommission.getMoney());
		return convertView;
	}

	// 获取 convertView 中的UI 组件
	class ViewHolder {
		TextView name; // 名称
		TextView mobile;
		TextView housename;
		TextView time;
		TextView money;
	}

	public void setCommissions(List<Commission> commissions) {
		this.commissions = commissions;
	}
}
