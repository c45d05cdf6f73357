/*
 * Collects a customer recommendation and posts it to the server. The type, price and demand
 * choices each come from a separate picker started for a result, and onActivityResult copies the
 * returned label and integer id into this form. The selected houses live in the static mAnimList,
 * which is taken from Constant.cells, shared with the house picker, and reloaded from it when that
 * picker returns. The radio group switches between one full 11-character number and a masked form
 * built from a three-character and a six-character field. sub() checks the number and the house
 * list before posting.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.house.TJHouseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.MyCell;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.ShoppingdetailListView;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjTjCustomerActivity extends BaseActivity {

	private RelativeLayout rel_type, rel_price, rel_xq, rel_unphone;
	private TextView tv_type, tv_price, tv_xq;
	private EditText edit_name, edit_phone, edit_1, edit_2, edit_bz;
	private Button btn_sub;
	private String name, phone;
	private RadioGroup rg;
	private RadioButton rb_1, rb_2;
	private int comlete = 1; // 1为是，0为否
	/**
	 * These ids start at 0 and are sent as 0 unless a picker returns another id.
	 */
	private int priceid = 0, typeId = 0, xpid = 0;
	private RelativeLayout rel_add;
	private ImageView txl;

	private void initview() {
		btn_sub = (Button) findViewById(R.id.tj_btn_sub);
		rel_type = (RelativeLayout) findViewById(R.id.tj_rel_type);
		rel_price = (RelativeLayout) findViewById(R.id.tj_rel_price);
		rel_xq = (RelativeLayout) findViewById(R.id.tj_rel_xq);
		rel_unphone = (RelativeLayout) findViewById(R.id.tj_rel_unphone);
		tv_type = (TextView) findViewById(R.id.tj_tv_type);
		tv_price = (TextView) findViewById(R.id.tj_tv_price);
		tv_xq = (TextView) findViewById(R.id.tj_tv_cq);
		txl = (ImageView) findViewById(R.id.tj_baobei_txl);
		rel_add = (RelativeLayout) findViewById(R.id.customer_applytj_addhouse);
		edit_name = (EditText) findViewById(R.id.tj_edit_name);
		edit_phone = (EditText) findViewById(R.id.tj_edit_phone);
		edit_1 = (EditText) findViewById(R.id.tj_phone_firstthree);
		edit_2 = (EditText) findViewById(R.id.tj_phone_lastsix);
		edit_bz = (EditText) findViewById(R.id.customer_tj_edit_bz);

		rg = (RadioGroup) findViewById(R.id.tj_radio_rg);
		rb_1 = (RadioButton) findViewById(R.id.tj_rg_1);
		rb_2 = (RadioButton) findViewById(R.id.tj_rg_2);

		txl.setOnClickListener(this);
		rel_type.setOnClickListener(this);
		rel_price.setOnClickListener(this);
		rel_xq.setOnClickListener(this);
		btn_sub.setOnClickListener(this);
		rel_add.setOnClickListener(this);

		// The labels start on the same text as the demand picker's first entry, which matches the
		// ids of 0.
		tv_type.setText("不限");
		tv_price.setText("不限");
		tv_xq.setText("不限");

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both buttons are reset to the plain color first, so only the checked one ends up
				// highlighted.
				rb_1.setTextColor(getResources().getColor(R.color.textdeep));
				rb_2.setTextColor(getResources().getColor(R.color.textdeep));
				switch (checkedId) {
				case R.id.tj_rg_1:
					comlete = 1;
					rb_1.setTextColor(getResources().getColor(
							R.color.bottom_orange));
					edit_phone.setVisibility(View.VISIBLE);
					rel_unphone.setVisibility(View.GONE);
					break;
				case R.id.tj_rg_2:
					comlete = 0;
					rb_2.setTextColor(getResources().getColor(
							R.color.bottom_orange));
					edit_phone.setVisibility(View.GONE);
					rel_unphone.setVisibility(View.VISIBLE);
					// Switching to the split fields carries over a number already typed. For
					// 13812345678, edit_1 gets "138" and edit_2 gets substring(5), "345678", so
					// characters 3 and 4 are dropped.
					phone = edit_phone.getText().toString();

					// Only an input of exactly 11 characters is split; any other input leaves the
					// split fields unchanged.
					if (phone.length() == 11) {
						edit_1.setText(phone.substring(0, 3));
						edit_2.setText(phone.substring(5));
					}

					break;
				default:
					break;
				}

			}
		});

	}

	/**
	 * Validates and posts the form. Nothing is sent unless the number (11 characters, or three and
	 * six in the split fields) is well formed and at least one house is selected.
	 */
	private void sub() {
		AjaxParams params = new AjaxParams();

		// isno stays true unless full-number mode fails its check, and alert holds the message
		// shown in that case.
		boolean isno = true;
		String alert = "";

		// These ids and the mode flag are added before validation, but params is only posted once
		// every check passes.
		params.put("type", "" + typeId);
		params.put("demand", "" + xpid);
		params.put("priceto", "" + priceid);

		String mobile = "";

		params.put("iscomplete", "" + comlete);

		if (comlete == 1) {

			// The check looks at length alone, after trimming.
			if (edit_phone.getText().toString().trim().length() != 11) {
				alert = "请输入正确的手机号";
				isno = false;
			
			}

		}

		if (isno == false) {
			Toast.makeText(getApplicationContext(), alert, Toast.LENGTH_LONG)
					.show();
		} else {

			// In full-number mode these fields are read but not used, because the condition below
			// accepts comlete == 1 on its own.
			String a = edit_1.getText().toString().trim();
			String b = edit_2.getText().toString().trim();

			// Full-number mode sends the typed number as it is; the partial form is built from the
			// split fields. For example, 138 and 345678 give "138**345678".
			if (comlete == 1 || a.length() == 3 && b.length() == 6)

			{

				mobile = comlete == 1 ? edit_phone.getText().toString().trim() : a + "**" + b;

				String customername = edit_name.getText().toString().trim();

				// An empty house list blocks the post and shows a toast instead.
				if (mAnimList.size() > 0) {
					
					// House ids are joined with commas, and the trailing comma is then removed, so
					// ids 4 and 9 give "4,9". The size check above ensures there is a comma to
					// delete.
					StringBuffer strbuff = new StringBuffer();

					for (int i = 0; i < mAnimList.size(); i++) {
						strbuff.append(mAnimList.get(i).id).append(",");
					}

					strbuff.deleteCharAt(strbuff.length() - 1);

					params.put("remarks", edit_bz.getText().toString().trim());
					params.put("mobile", mobile);
					params.put("customername", customername);
					// Constant.user must already be set when submitting, because its uid is sent
					// as the submitter.
					params.put("uid", Constant.user.getUid() + "");
					params.put("hid", strbuff.toString());
					System.out.println("uid:" + Constant.user.getUid());
					System.out.println("数据：" + typeId + xpid + priceid + comlete
							+ mobile + customername);
					FinalHttp fh = new FinalHttp();
					// Requests that get no reply within 30000 ms fail.
					fh.configTimeout(30000);
					fh.post("https://api.partner-service.example/customer/index/DCustomer", params,
							new AjaxCallBack<Object>() {

								@Override
								public void onSuccess(Object t) {
									// The reply is parsed as JSON and handed to
									// ResultUtil.dealResponse, and the screen closes only when
									// that call returns true. A reply that is not valid JSON is
									// only printed, and the form stays open.
									super.onSuccess(t);
									try {
										System.out
												.println("返回的结果" + t.toString());
										JSONObject j = new JSONObject(t
												.toString());
										if (ResultUtil.dealResponse(
												ZjTjCustomerActivity.this, j)) {

											onBackPressed();
											finish();

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});

				} else {
					Toast.makeText(this, "请选择房源", Toast.LENGTH_LONG).show();
				}
			}

			else {
				Toast.makeText(getApplicationContext(), "请按格式输入手机号", Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result code is tested on its own and requestCode is ignored, so a return updates
		// only the label and id that match its code.
		if (resultCode == Constant.RESPONSED_TYPESelect) {
			tv_type.setText(data.getExtras().getString("name"));
			typeId = data.getExtras().getInt("id");
		}

		if (resultCode == Constant.RESPONSED_PriceSelect) {
			tv_price.setText(data.getExtras().getString("name"));
			priceid = data.getExtras().getInt("id");
		}

		if (resultCode == Constant.RESPONSED_XQSelect) {
			tv_xq.setText(data.getExtras().getString("name"));
			xpid = data.getExtras().getInt("id");
		}

		// The contact's name is copied in, and the number goes either to the full field or to the
		// split fields. In split mode it is cut as in the radio listener: characters 0 to 2 and
		// then 5 onward.
		if (resultCode == Constant.RESPONSED_Contact) {
			name = data.getExtras().getString("name");
			phone = data.getExtras().getString("phone");
			edit_name.setText(name);
			if (comlete == 1) {
				edit_phone.setText(phone);
			} else {
				edit_1.setText(phone.substring(0, 3));
				edit_2.setText(phone.substring(5));
			}

		}

		if (resultCode == Constant.RESPONSED_CUSTOMESELECT) {

			// mAnimList is reloaded from Constant.cells, while the adapter redraws from the list
			// it was given in initList.
			mAnimList = Constant.cells;

			mMyAnimListAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onClick(View v) {
		// The base activity gets the click first, then this switch handles the views of this form.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		// Each picker opens with its own request code and a slide-in transition, and its choice
		// comes back through onActivityResult.
		case R.id.tj_rel_type:
			intent = new Intent(ZjTjCustomerActivity.this, TypeSelectActivity.class);
			startActivityForResult(intent, Constant.REQUEST_TYPE);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			break;
		case R.id.tj_rel_price:
			intent = new Intent(ZjTjCustomerActivity.this,
					PriceSelectActivity.class);
			startActivityForResult(intent, Constant.REQUEST_PRICE);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tj_rel_xq:
			intent = new Intent(ZjTjCustomerActivity.this,
					XqSelectActivity.class);
			startActivityForResult(intent, Constant.REQUEST_XQ);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tj_btn_sub:
			sub();
			break;
		case R.id.tj_baobei_txl:
			intent = new Intent(ZjTjCustomerActivity.this, ContactActivity.class);
			startActivityForResult(intent, Constant.REQUEST_Contact);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.customer_applytj_addhouse:
			intent = new Intent(ZjTjCustomerActivity.this,
					TJHouseActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CUSTOMESELECT);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customer_zjtj);
		new Head(this, "推荐直通车").initHead(true);
		initview();
		initList();
	}

	private MyAnimListAdapter mMyAnimListAdapter;

	/**
	 * This is static, so it outlives any one instance; after initList it is the same list object
	 * as Constant.cells.
	 */
	private static List<MyCell> mAnimList;

	static final int ANIMATION_DURATION = 200;

	private void initList() {

		// Starting from Constant.cells means houses selected earlier are still shown when the
		// screen opens again.
		mAnimList = Constant.cells;

		mMyAnimListAdapter = new MyAnimListAdapter(ZjTjCustomerActivity.this,
				mAnimList);

		((ShoppingdetailListView) findViewById(R.id.customer_detail_list))
				.setAdapter(mMyAnimListAdapter);
	}

	/**
	 * The row's views are cached in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		public boolean needInflate;
		public TextView text;
		ImageView imageButton;
	}

	/**
	 * Shows one row per selected house, with its name and a delete button, reading directly from
	 * the list passed to the constructor.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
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

			// The click listener is set again on every bind, so a recycled row deletes the
			// position it currently shows, not the one it showed before.
			final MyCell cell = cells.get(position);

			holder.text.setText(cell.name);

			holder.imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCell(position);
				}
			});

			return convertView;
		}
	}

	/**
	 * Removes the house at this position, points Constant.cells at the list, passes the removed
	 * house's id to Constant.delete, and then redraws the rows.
	 */
	private void deleteCell(int position) {

		MyCell c = mAnimList.remove(position);

		// Writing the list back keeps Constant.cells and this screen referring to the same list,
		// which the house picker and later screens read.
		Constant.cells = mAnimList;

		// 删除数据库中推送房源
		Constant.delete(c.id);

		mMyAnimListAdapter.notifyDataSetChanged();
	}
}
