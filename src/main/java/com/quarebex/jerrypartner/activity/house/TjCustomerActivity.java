/*
 * Screen for recommending a customer for the house held in Constant.houselist. onCreate builds the
 * views, then fills the house summary. The type, price and demand rows open selector screens, and
 * onActivityResult stores each returned label and id into the fields that sub() later posts. The
 * radio group sets comlete, which switches between entering the full phone number and entering it
 * masked in two parts. When the server accepts the post, the screen closes.
 */
package com.quarebex.jerrypartner.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.ContactActivity;
import com.quarebex.jerrypartner.activity.PriceSelectActivity;
import com.quarebex.jerrypartner.activity.TypeSelectActivity;
import com.quarebex.jerrypartner.activity.XqSelectActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐客户界面
 */

public class TjCustomerActivity extends BaseActivity  {
	private RelativeLayout rel_type,rel_price,rel_xq,rel_unphone;
	private Button btn_sub;
	private TextView tv_title,tv_price,tv_area,tv_money,tv_type,tv_xq,tv_hd;
	private ImageView img_pic,txl;
	private EditText edit_name,edit_phone,edit_1,edit_2,edit_bz;
	private RadioGroup rg;
	private RadioButton rb_1,rb_2;
	/**
	 * comlete is 1 for full-number mode and 0 for masked mode; it starts at 1. The three selection
	 * ids stay 0 until a selector returns, and are sent as 0 if the user never picks one.
	 */
	private int comlete=1,priceid=0,typeId=0,xpid=0;
	/**
	 * Hold the last contact picked, or the number read when switching to masked mode.
	 */
	private String name,phone;
	private void initHouseInfo(){
		img_pic=(ImageView) findViewById(R.id.house_item_pic);
		tv_title=(TextView) findViewById(R.id.house_item_title);
		tv_money=(TextView) findViewById(R.id.house_item_money);
		tv_hd=(TextView) findViewById(R.id.house_item_rules);
		tv_area=(TextView) findViewById(R.id.house_item_area);
		// Without a current house the summary views keep their layout defaults.
		if(Constant.houselist!=null){
			tv_title.setText(Constant.houselist.getHousename());
			tv_area.setText("["+Constant.houselist.getAreaName()+"]");
			tv_hd.setText(Constant.houselist.getRules());
			
			// A nonzero commission is shown as a fixed amount; otherwise the percentage is shown,
			// e.g. getJcp() of 2.5 displays " 2.5%".
			if (Constant.houselist.getHousecommission() != 0.0) {
				tv_money.setText("￥" + Constant.houselist.getHousecommission());
			} else {
				tv_money.setText(" "
						+ Constant.houselist.getJcp() + "%");
			}
		ImageLoader.getInstance().displayImage(Constant.houselist.getHeadimage(),
				img_pic);
		}
	}
	
	private void initview(){
		
		btn_sub=(Button) findViewById(R.id.tj_btn_sub);
		rel_type=(RelativeLayout) findViewById(R.id.tj_rel_type);
		rel_price=(RelativeLayout) findViewById(R.id.tj_rel_price);
		rel_xq=(RelativeLayout) findViewById(R.id.tj_rel_xq);
		
		rel_unphone=(RelativeLayout) findViewById(R.id.tj_rel_unphone);
		tv_type=(TextView) findViewById(R.id.tj_tv_type);
		tv_price=(TextView) findViewById(R.id.tj_tv_price);
		tv_xq=(TextView) findViewById(R.id.tj_tv_cq);
		txl=(ImageView) findViewById(R.id.tj_baobei_txl);
		edit_name=(EditText) findViewById(R.id.tj_edit_name);
		edit_phone=(EditText) findViewById(R.id.tj_edit_phone);
		edit_1=(EditText) findViewById(R.id.tj_phone_firstthree);
		edit_2=(EditText)findViewById(R.id.tj_phone_lastsix);
		edit_bz=(EditText)findViewById(R.id.customer_tj_edit_bz);
		rg=(RadioGroup)findViewById(R.id.tj_radio_rg);
		rb_1=(RadioButton)findViewById(R.id.tj_rg_1);	
		rb_2=(RadioButton)findViewById(R.id.tj_rg_2);	
		
		// All four targets route to the onClick override below; rel_unphone only toggles
		// visibility.
		txl.setOnClickListener(this);
		rel_type.setOnClickListener(this);
		rel_price.setOnClickListener(this);
		rel_xq.setOnClickListener(this);
		btn_sub.setOnClickListener(this);
		
		// The "不限" labels correspond to the default id 0.
		tv_type.setText("不限");
		tv_price.setText("不限");
		tv_xq.setText("不限");
		
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				// Both buttons are reset to the plain colour first, so that only the checked one
				// ends up highlighted.
				rb_1.setTextColor(getResources().getColor(R.color.textdeep));
				rb_2.setTextColor(getResources().getColor(R.color.textdeep));
				switch (id) {
				case R.id.tj_rg_1:						
					comlete=1;
					rb_1.setTextColor(getResources().getColor(R.color.bottom_orange));
					edit_phone.setVisibility(View.VISIBLE);
					rel_unphone.setVisibility(View.GONE);	
					break;
				case R.id.tj_rg_2:
					comlete=0;
					rb_2.setTextColor(getResources().getColor(R.color.bottom_orange));
					edit_phone.setVisibility(View.GONE);
					rel_unphone.setVisibility(View.VISIBLE);
					// Switching to masked mode pre-fills the split fields from an existing full
					// number, but only when it is exactly 11 characters long.
					phone=edit_phone.getText().toString();
					if(phone.length()==11){
						edit_1.setText(phone.substring(0,3));
						edit_2.setText(phone.substring(5));
					}
					break;
				}
			}

		});
		
	}
	
	/**
	 * Builds the request from the selections and the mode, validates the phone, then posts it
	 * while a progress dialog is showing.
	 */
	private void sub(){
		AjaxParams params=new AjaxParams();
		params.put("type", ""+typeId);
		params.put("demand", ""+xpid);
		params.put("priceto", ""+priceid);
		params.put("iscomplete", ""+comlete);
		boolean can=true;
		String msg="",mobile="";
		// Only full-number mode checks the length; on failure it shows a toast and sends nothing.
		if(comlete==1){
			mobile=edit_phone.getText().toString().trim();
			if(mobile.length()!=11){
				can=false;
				msg="请输入正确的手机号";
			}
		}
		if(!can){
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}else{
			if(comlete==0){
				String mobile1=edit_1.getText().toString().trim();
				String mobile2=edit_2.getText().toString().trim();
				if(mobile1.length()==3&&mobile2.length()!=6){
					
				}				
				// The masked number is the two parts joined by "**", e.g. "138" and "123456" give
				// "138**123456".
				mobile=mobile1+"**"+mobile2;
			}		
			String bz=edit_bz.getText().toString().trim();
			String name=edit_name.getText().toString().trim();
			params.put("remarks", bz);
			params.put("mobile", mobile);
			params.put("customername", name);
			// Both Constant.user and Constant.houselist are dereferenced here, unlike in
			// initHouseInfo, which tolerates a missing house.
			params.put("uid", ""+Constant.user.getUid());
			params.put("hid", ""+Constant.houselist.getId());
			System.out.println("数据："+typeId+xpid+priceid+comlete+mobile+name);
			FinalHttp http=new FinalHttp();
			ProUtil.startProdio(this,"提交...","提交中...请稍后...");
			http.post("https://api.service.example/customer/index/DCustomer", params, new AjaxCallBack<Object>(){
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						// The dialog is dismissed before parsing, so it closes even when the JSON
						// is invalid.
						ProUtil.dismisProdio();
						JSONObject object=new JSONObject(t.toString());
						// The screen closes only when ResultUtil.dealResponse returns true.
						if(ResultUtil.dealResponse(TjCustomerActivity.this, object)){
							TjCustomerActivity.this.onBackPressed();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// A transport failure keeps the screen and its entered data for another try.
					ProUtil.dismisProdio();
					Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results are told apart by resultCode, not requestCode. Each one carries "name" for the
		// label and "id" for the value.
		if(resultCode==Constant.RESPONSED_TYPESelect){
			tv_type.setText(intent.getExtras().getString("name"));
			typeId=intent.getExtras().getInt("id");
		}if(resultCode==Constant.RESPONSED_PriceSelect){
			tv_price.setText(intent.getExtras().getString("name"));
			priceid=intent.getExtras().getInt("id");
		}if(resultCode==Constant.RESPONSED_XQSelect){
			tv_xq.setText(intent.getExtras().getString("name"));
			xpid=intent.getExtras().getInt("id");
		}if(resultCode==Constant.RESPONSED_Contact){
			name=intent.getExtras().getString("name");
			phone=intent.getExtras().getString("phone");			
			edit_name.setText(name);
			if(comlete==1){
			edit_phone.setText(phone);
			}else{
			edit_phone.setText(phone);
			// phone may be too short to split
			if(phone!=null&&phone.length()>=5){
				edit_1.setText(phone.substring(0,3));
				edit_2.setText(phone.substring(5));
			}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each row opens its selector for a result with a slide-in animation; the choice comes
		// back through onActivityResult.
		switch (v.getId()) {		
		case R.id.tj_btn_sub:
			sub();
			break;
		case R.id.tj_rel_type:
			startActivityForResult(new Intent(this,TypeSelectActivity.class), Constant.REQUEST_TYPE);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.tj_rel_price:
			startActivityForResult(new Intent(this,PriceSelectActivity.class), Constant.REQUEST_PRICE);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.tj_rel_xq:
			startActivityForResult(new Intent(this,XqSelectActivity.class), Constant.REQUEST_XQ);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.tj_baobei_txl:
			startActivityForResult(new Intent(this,ContactActivity.class), Constant.REQUEST_Contact);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;		
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_tj);
		Head head = new Head(this, "推荐客户");
		head.initHead(true);
		// initview must run after setContentView, because findViewById needs the inflated layout.
		initview();
		initHouseInfo();
	}
	
	
}
