/*
 * Lets the user pick houses for the customer passed in the launching intent, submit them in one
 * request, and return the server's customer records to the caller. The house list is bound to the
 * shared Constant.cells list. The add row opens TJHouseActivity, and its RESPONSED_CUSTOMESELECT
 * result reloads that list; row delete buttons remove entries from the same list. A successful
 * submit or the back key clears Constant.cells, Constant.houses and Constant.maps, so the next
 * selection starts empty.
 */
package com.quarebex.jerrypartner.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.house.TJHouseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.Customer;
import com.quarebex.jerrypartner.common.domain.MyCell;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.ShoppingdetailListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起界定
 * 
 */
public class CustomerJdActivity extends BaseActivity {
	private Customer customer;// 客户对象
	private RelativeLayout rel_add; // 添加按钮
	static final int ANIMATION_DURATION = 200; // 动画时长
	/**
	 * Static, and after initList it refers to the same list object as Constant.cells, so
	 * selections made elsewhere and deletions made here change one shared list.
	 */
	private static List<MyCell> mAnimList; // 需要展示的房源
	private MyAnimListAdapter mMyAnimListAdapter; // 适配器
	private TextView tv_name, tv_phone, tv_type, tv_xq, tv_priceto, tv_bz; // 客户信息
	private Button btn_sub; // 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_applyjd);
		new Head(CustomerJdActivity.this, "发起界定").initHead(true);
		// The launching intent must carry extras, because getExtras() is dereferenced directly; a
		// missing "customer" entry leaves customer null and initview then skips filling the
		// fields.
		customer = (Customer) getIntent().getExtras().getSerializable(
				"customer");
		initview();
		initList();

	}

	/**
	 * 初始化界面
	 */
	private void initview() {
		tv_name = (TextView) findViewById(R.id.customer_applyjd_name);
		tv_phone = (TextView) findViewById(R.id.customer_applyjd_phone);
		tv_type = (TextView) findViewById(R.id.customer_applyjd_type);
		tv_xq = (TextView) findViewById(R.id.customer_applyjd_demand);
		tv_priceto = (TextView) findViewById(R.id.customer_applyjd_priceto);
		tv_bz = (TextView) findViewById(R.id.customer_applyjd_bz);
		rel_add = (RelativeLayout) findViewById(R.id.customer_applytj_addhouse);
		btn_sub = (Button) findViewById(R.id.tj_btn_sub);
		if (customer != null) {
			tv_name.setText(customer.getCustomername());
			// Exactly 1 selects getMobile; any other value shows getMobile9.
			if (customer.getIscomplete() == 1) {
				tv_phone.setText(customer.getMobile());
			} else {
				tv_phone.setText(customer.getMobile9());
			}
			tv_bz.setText(customer.getRemarks());
			// type, demand and priceto are used as indexes into Constant's label arrays, so each
			// must lie within its array's bounds or this throws ArrayIndexOutOfBoundsException.
			tv_type.setText(Constant.itemstype[customer.getType()]);
			tv_xq.setText(Constant.itemsxq[customer.getDemand()]);
			tv_priceto.setText(Constant.itemsprice[customer.getPriceto()]);
		}
		btn_sub.setOnClickListener(this);
		rel_add.setOnClickListener(this);

	}

	/**
	 * 提交申请
	 */
	private void sub() {
		AjaxParams params = new AjaxParams();

		// With no house selected nothing is sent and the user only gets a toast.
		if (mAnimList.size() > 0) {
			// Builds a comma-separated id list: ids 12 and 35 append "12,35," and deleteCharAt
			// trims the trailing comma to give "12,35". The size check above guarantees there is a
			// comma to remove.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mAnimList.size(); i++) {
				sb.append(mAnimList.get(i).id).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			params.put("crid", customer.getCrid() + "");
			params.put("hid", sb.toString());
			params.put("uid", Constant.user.getUid() + "");
			FinalHttp fh = new FinalHttp();
			System.out.println("crid:"+customer.getCrid());
			ProUtil.startProdio(CustomerJdActivity.this, "提交", "提交中...请稍后...");
			fh.post("http://api.example/customer/index/applyIdentify", params, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						System.out.println("发起界定返回的数据:" + t);
						Gson gson = new Gson();
						JSONObject jobj = new JSONObject(t.toString());
						// Only when dealResponse returns true is the shared selection cleared and
						// the activity finished; otherwise the screen and its selection stay as
						// they are.
						if (ResultUtil.dealResponse(CustomerJdActivity.this,
								jobj)) {
							Constant.cells.clear();
							Constant.houses = null;
							Constant.maps = null;
							List<Customer> list = new ArrayList<Customer>();
							JSONArray ja = jobj.getJSONArray("result");
							Intent it = new Intent();
							Bundle b = new Bundle();
							// The caller reads the records as "length" plus keys obj_0, obj_1 and
							// so on; a two-element result array gives length 2, obj_0 and obj_1.
							b.putInt("length", ja.length());
							for (int i = 0; i < ja.length(); i++) {
								Customer customer = gson.fromJson(ja
										.getJSONObject(i).toString(),
										Customer.class);
								list.add(customer);
								b.putSerializable("obj_" + i, customer);
							}
							it.putExtras(b);
							setResult(Constant.RESPONSED_CUSTOMEJD, it);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					ProUtil.dismisProdio();
					Toast.makeText(CustomerJdActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
				}
			});

		} else {
			Toast.makeText(CustomerJdActivity.this, "请选择房源", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tj_btn_sub:
			sub();
			break;
		case R.id.customer_applytj_addhouse: // 选择房源
			Intent it1 = new Intent(CustomerJdActivity.this,
					TJHouseActivity.class);
			startActivityForResult(it1, Constant.REQUEST_CUSTOMESELECT);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:

			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked. The selecting screen is expected to have written its choices
		// into Constant.cells before returning.
		if (resultCode == Constant.RESPONSED_CUSTOMESELECT) {
			// 房源返回

			mAnimList = Constant.cells;
			mMyAnimListAdapter.notifyDataSetChanged();

		}
	}

	// 列表项视图缓存
	private class ViewHolder {
		public TextView text;
		ImageView imageButton;
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		mAnimList = Constant.cells;

		// The adapter keeps this list reference, so changes to the same list object appear after
		// notifyDataSetChanged.
		mMyAnimListAdapter = new MyAnimListAdapter(this, mAnimList);
		ShoppingdetailListView listView = (ShoppingdetailListView) this
				.findViewById(R.id.customer_detail_list);
		listView.setAdapter(mMyAnimListAdapter);
	}

	/**
	 * 适配器
	 */
	public class MyAnimListAdapter extends BaseAdapter {

		private Context context;
		private List<MyCell> cells;

		public MyAnimListAdapter(Context context, List<MyCell> cells) {
			this.context = context;
			this.cells = cells;
		}

		@Override
		public int getCount() {

			return cells.size();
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

			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.tj_house_item, null);
				holder = new ViewHolder();
				holder.imageButton = (ImageView) convertView
						.findViewById(R.id.ti_house_item_delete);
				holder.text = (TextView) convertView
						.findViewById(R.id.ti_house_item_name);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final MyCell cell = cells.get(position);
			holder.text.setText(cell.name);

			// The listener is reset on every getView call, including recycled rows, so the delete
			// button removes the item the row currently shows.
			final int flag = position;
			holder.imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCell(flag);
				}
			});
			return convertView;
		}
	}

	private void deleteCell(int positon) {
		// remove(int) shifts later items down one place, so the adapter is notified to rebind rows
		// with their new positions. The removed cell's id is then passed to Constant.delete.
		MyCell cell = mAnimList.remove(positon);
		Constant.cells = mAnimList;
		Constant.delete(cell.id);
		mMyAnimListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, so leaving without submitting also discards the shared
		// selection.
		Constant.cells.clear();
		Constant.houses = null;
		Constant.maps = null;
	}
}
