/*
 * Shows Customer records as rows of the customer_item layout: name, house name, date, phone, a
 * status label, an optional warning line and an action button. getView maps getState, from 0 to
 * 13, to a status text and a button text and background in one switch, then applies an entrust
 * override. Taps on the button and on the whole row both go to the one OnBtnClickListener with the
 * row position, so the caller finds the customer by position, for example through getItem.
 * setCustomers replaces the list read by getCount, getItem and getView.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Customer;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflate;
	private List<Customer> customers;
	/**
	 * Set through setOnBtnClickListener and read by both the row and the button click handlers.
	 */
	private OnBtnClickListener onBtnClickListener;
	/**
	 * Indexed by getType(), 0 to 5 as in Constant.itemstype.
	 */
	private String[] items = {"不限","住宅","别墅","公寓","办公","商铺"};

	public CustomerListAdapter(Context context, List<Customer> customers) {
		this.context = context;
		this.customers = customers;
		this.inflate = LayoutInflater.from(context);
	};

	/**
	 * onBtnClick fires for the action button and onItemClick for a tap elsewhere on the row; both
	 * receive the adapter position.
	 */
	public interface OnBtnClickListener {
		public void onBtnClick(int index);

		public void onItemClick(int index);
	}

	@Override
	public int getCount() {
		return customers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Customer itself, so callers can resolve a clicked position to its record.
		return customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.customer_item,null);
			h = new ViewHolder();
			h.name = (TextView) convertView.findViewById(R.id.customer_item_name);
			h.housename = (TextView) convertView.findViewById(R.id.customer_item_housename);
			h.time = (TextView) convertView.findViewById(R.id.customer_item_time);
			h.phone = (TextView) convertView.findViewById(R.id.customer_item_phone);
			h.status = (TextView) convertView.findViewById(R.id.customer_item_status);
			h.warning =(TextView) convertView.findViewById(R.id.customer_item_bz);
			h.btn_send = (Button) convertView.findViewById(R.id.customer_item_btn);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		Customer mCustomer = customers.get(position);
		h.name.setText(mCustomer.getCustomername());
		// The warning line is hidden first so a recycled row never keeps a warning from a state 6
		// or 12 row; only those two cases show it again.
		h.warning.setVisibility(View.GONE);
		// States 0 and 1 clear the house name, and the others show a label from items, so a type
		// outside 0 to 5 throws ArrayIndexOutOfBoundsException. Later in this method the text is
		// overwritten with getHousename for every row.
		if (mCustomer.getState() == 1||mCustomer.getState() == 0) {
			h.housename.setText("");
		} else {
			h.housename.setText(items[mCustomer.getType()]);
		}
		// Iscomplete 1 shows getMobile; any other value shows getMobile9.
		if (mCustomer.getIscomplete() == 1) {
			h.phone.setText(mCustomer.getMobile());
		} else {
			h.phone.setText(mCustomer.getMobile9());
		}
		h.time.setText(mCustomer.getAdddate());
		// The button is disabled before the switch, and each case then sets its own enabled state.
		h.btn_send.setEnabled(false);
		// States 2, 7, 11, 12 and 13 use the off background and disable the button, and the other
		// states use the normal background and enable it. There is no default case, so a state
		// outside 0 to 13 leaves the status and button text as the recycled view had them.
		switch (mCustomer.getState()) {
		case 0:
			h.status.setText("已失效");
			h.btn_send.setText("重新报备");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		case 1:
			h.status.setText("已报备");
			h.btn_send.setText("发起界定");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		// 界定客户
		case 2:
			h.status.setText("等待界定");
			h.btn_send.setText("邀约方式");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg_off);
			h.btn_send.setEnabled(false);
			break;
		case 3:
			h.status.setText("已界定");
			h.btn_send.setText("邀约方式");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		case 4:
			h.status.setText("界定失效");
			h.btn_send.setText("补充界定");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		case 5:
			h.status.setText("邀约客户");
			h.btn_send.setText("发验证码");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		case 6:
			h.status.setText("等待到访");
			h.btn_send.setText("申请已到");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			// The warning shows only when it is non-null and non-empty; an empty string hides it.
			if(mCustomer.getWarning()!=null&&!mCustomer.getWarning().equals("")){
				h.warning.setVisibility(View.VISIBLE);
				h.warning.setText(mCustomer.getWarning());
			}else {
				h.warning.setVisibility(View.GONE);
			}
			break;
		// 到访
		case 7:
			h.status.setText("审核到访");
			h.btn_send.setText("下一步");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg_off);
			h.btn_send.setEnabled(false);
			break;
		case 8:
			h.status.setText("已到访");
			h.btn_send.setText("下一步");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		// 认筹
		case 9:
			h.status.setText("已认筹");
			h.btn_send.setText("下一步");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		case 10:
			h.status.setText("已认购");
			h.btn_send.setText("下一步");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg);
			h.btn_send.setEnabled(true);
			break;
		case 11:
			h.status.setText("审核成交");
			h.btn_send.setText("等待审核");
			h.btn_send.setBackgroundResource(R.drawable.customer_item_btnbg_off);
			h.btn_send.setEnabled(false);
			break;
		case 12:
			h.status.setText("等待结佣");
			h.btn_send.setText("已成交");
			h.warning.setVisibility(View.VISIBLE);
			// The amount gets a fixed unit suffix, for example getAmo 120 shows "120万元".
			h.warning.setText(mCustomer.getAmo()+"万元");
			h.btn_send
					.setBackgroundResource(R.drawable.customer_item_btnbg_off);
			h.btn_send.setEnabled(false);
			break;
		case 13:
			h.status.setText("已结佣");
			h.btn_send.setText("已结佣");
			h.btn_send
					.setBackgroundResource(R.drawable.customer_item_btnbg_off);
			h.btn_send.setEnabled(false);
			break;
		}
		// Both listeners are reset on every bind so position is the row's current one.
		// setOnBtnClickListener must be called before any click, or it throws
		// NullPointerException.
		h.btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnClickListener.onBtnClick(position);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnClickListener.onItemClick(position);
			};
		});
		// Replaces the house name text set above, so every row ends up showing getHousename
		// whatever its state.
		h.housename.setText(mCustomer.getHousename());
		// Entrust 1 replaces the button text and background chosen by the switch, for any state.
		if(mCustomer.getEntrust()==1){
			h.btn_send.setText("已经委托");
			h.btn_send.setBackgroundResource(R.drawable.customer_entrusted);
		}
		// Runs last, so the button ends enabled on every row whatever the switch set.
		h.btn_send.setEnabled(true);
		return convertView;
	}

	/**
	 * The click handlers read this field when tapped, so a new listener takes effect even for rows
	 * that are already bound.
	 */
	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}

	// 获取 convertView 中的UI 组件
	class ViewHolder {
		TextView name; // 客户名称
		TextView housename; // 楼盘名称
		TextView time; // 时间
		TextView phone;
		TextView status;
		TextView warning;
		Button btn_send;
	}

	/**
	 * The list view redraws with the new list only after notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void setCustomers(List<Customer> customers) {
		this.customers = customers;
	}
}
