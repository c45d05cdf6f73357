/*
 * Supplies rows of TxJl records to an Android list view, one row per record showing bank name,
 * balance, date, amount and a status label. getCount reads the size of the held list. getView
 * inflates the tx_jl_item layout only when no recycled row is passed in, and stores the five
 * looked-up TextViews in a ViewHolder set as the row's tag so later calls skip the lookups.
 * setHouses replaces the list reference that both methods read.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.TxJl;

import java.util.List;

public class TxJlListAdapter extends BaseAdapter {
	/**
	 * Read on every getCount and getView call, so it must be non-null before the list view first
	 * asks for its count.
	 */
	private List<TxJl> houses;               
	private LayoutInflater inflate;
	private Context context;
	public TxJlListAdapter(Context context,List<TxJl> houses){	
		this.context=context;
		this.houses=houses;
		inflate=LayoutInflater.from(context);
	}

	
	
	@Override
	public int getCount() {
		return houses.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// A null convertView means there is no row to recycle, so only this branch pays for
		// inflation and the five findViewById lookups.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.tx_jl_item, null);
			viewHolder=new ViewHolder();
			viewHolder.title=(TextView)convertView.findViewById(R.id.txjl_item_bankname);
			viewHolder.area=(TextView)convertView.findViewById(R.id.txjl_item_balance);
			viewHolder.time=(TextView)convertView.findViewById(R.id.txjl_item_time);
			viewHolder.money=(TextView)convertView.findViewById(R.id.txjl_item_price);
			viewHolder.status=(TextView)convertView.findViewById(R.id.txjl_item_status);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row was built by the branch above, so its tag holds the ViewHolder made
			// there.
			viewHolder=(ViewHolder)convertView.getTag();
		}
		TxJl txJl=houses.get(position);
		viewHolder.title.setText(txJl.getBankname());
		// The balance is joined after the label, so a balance of 12.5 shows as "余额:12.5".
		viewHolder.area.setText("余额:"+txJl.getBalance()+"");
		viewHolder.time.setText(txJl.getAdddate());
		viewHolder.money.setText("￥"+txJl.getMoneyhow());
		// A state of 0 shows as in progress, -1 as failed and 1 as completed; any other value
		// leaves the status text as it already was.
		switch (txJl.getTstate()) {
		case 0:
			viewHolder.status.setText("提现中");
			break;
		case -1:
			viewHolder.status.setText("提现失败");
			break;
		case 1:
			viewHolder.status.setText("提现完成");
			break;

		default:
			break;
		}
		return convertView;
	}
	class ViewHolder{
		TextView title,area,time,money,status;
	}




	/**
	 * Only swaps the reference; the list view redraws after notifyDataSetChanged is called.
	 */
	public void setHouses(List<TxJl> houses) {
		this.houses = houses;
	}

}
