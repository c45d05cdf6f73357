/*
 * Shows BlackMoney records as rows of the black_item layout, each with a name, a date and an
 * amount. The flag given to the constructor is fixed for the adapter's life and picks which date
 * each row shows. Rows are recycled through a ViewHolder kept in the view's tag. setCommissions
 * swaps the list that getCount and getView read.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.BlackMoney;

import java.util.List;

public class BlackMoneyAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflate;
	private List<BlackMoney> commissions;
	private int flag;
	public BlackMoneyAdapter(Context context, List<BlackMoney> commissions,int flag) {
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
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.black_item, null);
			h = new ViewHolder();
			h.name = (TextView) convertView.findViewById(R.id.commssion_item_name);
			h.time = (TextView) convertView.findViewById(R.id.commison_item_time);
			h.money = (TextView) convertView.findViewById(R.id.commssion_item_money);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		BlackMoney mCommission = commissions.get(position);
		h.name.setText(mCommission.getRealname());
		// Flag 1 shows getCreatedate under its label, and any other value shows getEnddate under a
		// different label.
		if(flag==1){
			h.time.setText("成交时间：" + mCommission.getCreatedate());
		}else {
			h.time.setText("结佣时间：" + mCommission.getEnddate());
		}
		// The amount is shown with a yen sign in front, for example money 300 shows "￥300".
		h.money.setText("￥" + mCommission.getMoney());
		return convertView;
	}

	// 获取 convertView 中的UI 组件
	class ViewHolder {
		TextView name; // 名称
		TextView time;
		TextView money;
	}

	public void setCommissions(List<BlackMoney> commissions) {
		this.commissions = commissions;
	}
}
