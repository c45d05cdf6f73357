/*
 * Binds a list of Account records to rows of a list view, one account_item layout per row. getView
 * inflates a row only when it is not handed a recycled view, and keeps the row's four text views
 * in a ViewHolder stored as the view's tag. It then fills them from the Account at that position,
 * choosing a type label and a sign from getMoneyresource. setCommissions swaps the backing list,
 * which the list view uses once it asks for rows again.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Account;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflate;
	private List<Account> accounts;

	public AccountAdapter(Context context, List<Account> accounts) {
		this.context = context;
		this.accounts = accounts;
		this.inflate = LayoutInflater.from(context);
	};

	@Override
	public int getCount() {
		// The row count comes straight from the list, so a null list throws here.
		return accounts.size();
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
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.account_item, null);
			h = new ViewHolder();
			h.type = (TextView) convertView.findViewById(R.id.account_item_name);
			h.balance = (TextView) convertView.findViewById(R.id.account_item_balance);
			h.time = (TextView) convertView.findViewById(R.id.account_item_time);
			h.money = (TextView) convertView.findViewById(R.id.account_item_money);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		Account account = accounts.get(position);
		// Codes 1 to 5 each set a fixed label, and only code 4 prefixes the amount with "-" while
		// the rest use "+". For example, code 4 with money 200 shows "-200". Any other code sets
		// neither label nor amount, so a recycled row keeps the text of the row it last showed.
		switch (account.getMoneyresource()) {
		case 1:
			h.type.setText("佣金流入");
			h.money.setText("+" + account.getMoney());
			break;
		case 2:
			h.type.setText("金奖流入");
			h.money.setText("+" +account.getMoney());
			break;
		case 3:
			h.type.setText("客服佣金");
			h.money.setText("+" +account.getMoney());
			break;
		case 4:
			h.type.setText("提现");
			h.money.setText("-" + account.getMoney());
			break;
		case 5:
			h.type.setText("红包");
			h.money.setText("+" +account.getMoney());
			break;
		default:
			break;
		}
		// Balance and date are set for every code, including unknown ones.
		h.balance.setText("￥" + account.getBalance());
		h.time.setText(account.getAdddate());
		return convertView;
	}

	// 获取 convertView 中的UI 组件
	class ViewHolder {
		TextView type; // 类型名称
		TextView balance; // 余额
		TextView time;
		TextView money;
	}

	public void setCommissions(List<Account> commissions) {
		this.accounts = commissions;
	}
}
