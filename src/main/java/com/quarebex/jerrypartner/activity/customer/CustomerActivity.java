/*
 * Shows a paged, pull-to-refresh list of customers loaded from a server and lets the user move
 * each customer forward through a numbered state workflow. getData posts the shared params (state
 * filter, uid, page), and its mode decides whether the result replaces the list or is appended to
 * it. The header popup changes the state filter, and the search icon replaces the list with
 * customers matching a name. A row's button goes through sub, which records the selected customer
 * and pos; onActivityResult and the network callbacks use these to drop that row and insert the
 * updated customer at the top.
 */
package com.quarebex.jerrypartner.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.common.ActionSheet;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.Url;
import com.quarebex.jerrypartner.common.adapter.CustomerListAdapter;
import com.quarebex.jerrypartner.common.adapter.MyGridAdapter;
import com.quarebex.jerrypartner.common.adapter.SelectListAdapter;
import com.quarebex.jerrypartner.common.domain.Customer;
import com.quarebex.jerrypartner.common.domain.Type;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.common.util.TypeUtil;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import fynn.app.PromptDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 客户管理
 */
public class CustomerActivity extends FragmentActivity implements View.OnClickListener,
	PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,ActionSheet.ActionSheetListener{
	/**
	 * Pull-to-refresh container; its footer is opened or closed depending on how many rows the
	 * last response returned.
	 */
	private PullToRefreshView mView;
	private ListView list;
	private CustomerListAdapter adapter;
	/**
	 * The single list shared with the adapter; every callback changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<Customer> customers;
	private RelativeLayout rel_pro;
	private RelativeLayout rel_title;
	private TextView head_bb,tv_headtitle;
	/**
	 * Filter entries shown in the header popup, rebuilt from TypeUtil each time an entry is
	 * chosen.
	 */
	private List<Type> types;
	private ImageView img_search;//搜索
	private EditText edit_name;//要搜索的内容
	
	
	MyGridAdapter ad;
	PopupWindow pop3;
	SelectListAdapter madapter1;
	/**
	 * 1-based page number sent with every list request; set back to 1 whenever the list is
	 * reloaded from the start.
	 */
	private int page;
	/**
	 * Reused request parameters created in initview with state -1; getData overwrites uid and page
	 * on each call and startPop overwrites state, so the filter persists across refreshes and
	 * paging.
	 */
	AjaxParams params;
	/**
	 * Customer chosen by the last button tap; the dialog, action-sheet and request callbacks read
	 * it after sub returns.
	 */
	Customer customer;
	/**
	 * Index of that customer in customers, or -1 before any row button has been tapped.
	 */
	int pos = -1;
	/**
	 * Target states offered by the action sheet currently shown; a button index maps directly into
	 * this list.
	 */
	List<Integer> states = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		MyApplication.getInstance().addActivity(this);
		customers = new ArrayList<Customer>();
		// Without a logged-in user the login screen is opened and initview is skipped, so no views
		// or adapter are bound in this instance.
		if(Constant.user == null){
			startActivity(new Intent(this,LoginActivity.class));
			this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}else {
			initview();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**获取数据*/
	private void getData(final int mode){
		final FinalHttp httpClient =  new FinalHttp();
		// put replaces the previous uid and page in the shared params, so only the current page is
		// sent.
		params.put("uid", ""+Constant.user.getUid());
		params.put("page", ""+page);
		httpClient.configTimeout(50000);
		if(mode == 0){
			ProUtil.startProdio(this, "加载", "数据加载中..");
		}
		httpClient.post("http://api.partner.example/customer/index/customersList", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					if(mode == 0){
						customers.clear();
						ProUtil.dismisProdio();
					}
					if(mode ==1){
						customers.clear();
						mView.onHeaderRefreshComplete();
					}
					if(mode == 2){
						mView.onFooterRefreshComplete();
					}
					rel_pro.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					Gson gson = new Gson();
					JSONObject json = new JSONObject(t.toString());
					System.out.println("返回的数据："+t.toString());
					// A status of 0 closes the footer so no further page can be pulled.
					if(json.getInt("status") == 0){
						mView.setCloseFootRefresh(true);
					}
					if(ResultUtil.dealResponse(CustomerActivity.this, json)){
						JSONArray array = json.getJSONArray("result");
						for(int i=0;i<array.length();i++){
							Customer customer = gson.fromJson(array.getJSONObject(i).toString(), Customer.class);
							customers.add(customer);
						}
						// The footer is reopened only for a full page: 10 rows returned on page 1
						// lets the next footer pull request page 2, while 7 rows leaves the footer
						// as it was.
						if(array.length()>=10){
							mView.setCloseFootRefresh(false);
						}
					}else{
						mView.setCloseFootRefresh(true);
					}
					adapter.setCustomers(customers);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(mode == 0){
					ProUtil.dismisProdio();
				}
				if(mode ==1){
					mView.onHeaderRefreshComplete();
				}
				if(mode == 2){
					// The page counter was incremented before the request, so stepping back makes
					// the next footer pull ask for the same page again.
					page--;
					mView.onFooterRefreshComplete();
				}
				rel_pro.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
			}
		});
		
	}
	
	private void initview(){
		mView = (PullToRefreshView)findViewById(R.id.customer_list_refresh_view);
		list = (ListView)findViewById(R.id.customer_list_view);
		adapter = new CustomerListAdapter(this, customers);
		rel_pro = (RelativeLayout)findViewById(R.id.customer_refresh_rel_pro);
		rel_title = (RelativeLayout)findViewById(R.id.head_rel_title);
		head_bb = (TextView)findViewById(R.id.head_r_tv);
		tv_headtitle = (TextView)findViewById(R.id.head_title);
		img_search = (ImageView)findViewById(R.id.customer_img_search);
		edit_name = (EditText)findViewById(R.id.customer_edit_name);
		
		rel_title.setOnClickListener(this);
		params = new AjaxParams();
		params.put("state", "-1");
		head_bb.setOnClickListener(this);
		img_search.setOnClickListener(this);//搜索
		
		list.setAdapter(adapter);
		adapter.setOnBtnClickListener(new CustomerListAdapter.OnBtnClickListener() {
			
			@Override
			public void onBtnClick(int position) {
				sub(position);
			}
			@Override
			public void onItemClick(int position) {
				// Opens the detail screen with the tapped customer passed as a serializable extra.
				Customer customer=customers.get(position);
				Bundle bundle=new Bundle();
				bundle.putSerializable("customer", customer);
				startActivity(new Intent(CustomerActivity.this, CustomerDetailActivity.class).putExtras(bundle));
				CustomerActivity.this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		if(Constant.user != null){
			page = 1;
			getData(0);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A newly reported customer comes back under obj and is shown at the top without reloading
		// the list.
		if(resultCode == Constant.RESPONSED_CUSTOMERBaobei){
			Customer customer = (Customer)data.getExtras().getSerializable("obj");
			customers.add(0,customer);
			adapter.notifyDataSetChanged();
		}
		// The result carries a count and extras obj_0 to obj_(length-1); the selected row is
		// removed and each entry is inserted at index 0, so with length 2 obj_1 ends up first and
		// obj_0 second.
		if(resultCode == Constant.RESPONSED_CUSTOMEJD){
			int length = data.getExtras().getInt("length");
			if(pos != -1){
				customers.remove(pos);
			}
			for(int j=0;j<length;j++){
				Customer customer = (Customer)data.getExtras().getSerializable("obj_"+j);
				System.out.println("循环进来了"+customer);
				customers.add(0,customer);
			}
			adapter.setCustomers(customers);
			adapter.notifyDataSetChanged();
		}
		// Replaces the row recorded in pos by removing it and putting the returned customer at the
		// top.
		if(resultCode ==  Constant.RESPONSED_CUSTOMAPPLYWAY){
			Customer customer = (Customer)data.getExtras().getSerializable("obj");
			customers.remove(pos);
			customers.add(0,customer);
			adapter.setCustomers(customers);
			adapter.notifyDataSetChanged();
		}
		if(resultCode == Constant.RESPONSED_CUSTOMERAPPLYVISITED){
			Customer customer = (Customer)data.getExtras().getSerializable("obj");
			customers.remove(pos);
			customers.add(0,customer);
			adapter.setCustomers(customers);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A customer with entrust 1 only gets a notice naming the person it was entrusted to and their
	 * commission share, with a button that places a call to enmobile; otherwise the state picks
	 * the next step.
	 */
	private void sub(int position) {
		customer = customers.get(position);
		pos = position;
		if(customer.getEntrust()==1){
			new PromptDialog.Builder(this).setTitle("提示").setMessage("该客户您已经委托给: "+customer.getRealname()+"该客服将收到 "+customer.getScp()+"% 的佣金分成").setButton1("取消", new PromptDialog.OnClickListener() {
				@Override
				public void onClick(Dialog dialog, int which) {
					dialog.dismiss();
				}
			}).setButton2("联系客服", new PromptDialog.OnClickListener() {
				@Override
				public void onClick(Dialog dialog, int which) {
					// ACTION_CALL dials straight away and needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+customer.getEnmobile()));
					startActivity(intent);
					dialog.dismiss();
				}
			}).show();
		}else{
			switch (customer.getState()) {
			// State 0 sends the re-report request straight away, with no extra screen.
			case 0:
				sub_rebaibei();
				break;
				//去报备
			case 1:
				pos = position;
				Bundle bundle = new Bundle();
				bundle.putSerializable("customer",customer);
				startActivityForResult(new Intent(this, CustomerJdActivity.class).putExtras(bundle),Constant.REQUEST_CUSTOMEJD);
				break;
			// State 2 only shows a waiting message; nothing changes.
			case 2:
				new PromptDialog.Builder(this).setTitle("提示").setMessage("请等待开发商对该客户的界定").setButton1("确定", new PromptDialog.OnClickListener() {
					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				
				break;
			case 3:
				pos = position;
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("customer",customer);
				startActivityForResult(new Intent(this, ApplyWayActivity.class).putExtras(bundle3),Constant.REQUEST_CUSTOMAPPLYWAY);
				break;
			case 4:
				pos = position;
				Bundle bundle4 = new Bundle();
				bundle4.putSerializable("customer",customer);
				startActivityForResult(new Intent(this, ApplySubdActivity.class).putExtras(bundle4),Constant.REQUEST_CUSTOMERBC);
				break;
			// State 5 asks for confirmation before sub_code sends the verification code.
			case 5:
				pos = position;
				new PromptDialog.Builder(this).setTitle("提示").setMessage("您在发验证码之前请确定已经邀约到该客户").setButton1("取消", new PromptDialog.OnClickListener() {
					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
					}
					
				}).setButton2("确定", new PromptDialog.OnClickListener() {
					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
						sub_code();
					}
				}).show();
				break;
			case 6:
				pos = position;
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("customer",customer);
				startActivityForResult(new Intent(this, ApplyVisitedActivity.class).putExtras(bundle1),Constant.REQUEST_CUSTOMERAPPLYVISITED);
				break;
			// States 8, 9 and 10 open an action sheet whose buttons match the later states in
			// states by position, e.g. for 8 the buttons map to 9, 10 and 11; states with no case
			// do nothing.
			case 8:
				states.clear();
				states.add(9);
				states.add(10);
				states.add(11);
				ActionSheet.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("已认筹","已认购","已成交")
						.setCancelableOnTouchOutside(true).setListener(this).show();
				break;
			case 9:
				states.clear();
				states.add(10);
				states.add(11);
				ActionSheet.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("已认购","已成交")
						.setCancelableOnTouchOutside(true).setListener(this).show();
				break;
			case 10:
				states.clear();
				states.add(11);
				ActionSheet.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("已成交")
						.setCancelableOnTouchOutside(true).setListener(this).show();
				break;
			}
		}
		
	}
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// The last button always maps to state 11; for state 9, states is [10, 11], so index 1
		// goes to sub_deal, which calls sub_next(1) and posts state 11.
		if(index==states.size()-1){
			sub_deal();
		}else{
			sub_next(index);
		}
		
	}
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_rel_title://点击头部切换显示类型
			startPop();
			break;
		// Opens the report screen; the new customer returns through onActivityResult.
		case R.id.head_r_tv://报备
			startActivityForResult(new Intent(this, BaobActivity.class),Constant.REQUEST_CUSTOMERBaobei);
			this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.customer_img_search:
			serachData();
			break;

		default:
			break;
		}
	}
	/**搜索*/
	private void serachData() {
		FinalHttp httpClient = new FinalHttp();
		ProUtil.startProdio(this, "加载", "数据加载中..");
		String name = edit_name.getText().toString().trim();
		if("".equals(name)){
			ProUtil.dismisProdio();
			Toast.makeText(getApplicationContext(), "请输入要查询的姓名", Toast.LENGTH_LONG).show();
		}else{
			// The search leaves page and the shared params untouched, so a later pull refresh
			// loads the state-filtered list again.
			AjaxParams ajaxParams = new AjaxParams();
			System.out.println("name:"+name);
			ajaxParams.put("name", name);
			ajaxParams.put("uid", ""+Constant.user.getUid());
			
			httpClient.configTimeout(50000);
			httpClient.post("http://api.partner.example/customer/index/customersNameList", ajaxParams,new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						ProUtil.dismisProdio();
						rel_pro.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
						Gson gson = new Gson();
						// Cleared inside the callback, so the old rows stay visible until the
						// response arrives.
						customers.clear();
						JSONObject json = new JSONObject(t.toString());
						System.out.println("搜索返回的数据："+t.toString());
						if(json.getInt("status") == 0){
							mView.setCloseFootRefresh(true);
						}
						if(ResultUtil.dealResponse(CustomerActivity.this, json)){
							JSONArray array = json.getJSONArray("result");
							for(int i=0;i<array.length();i++){
								Customer customer = gson.fromJson(array.getJSONObject(i).toString(), Customer.class);
								customers.add(customer);
							}
							// Unlike getData, the footer is also closed explicitly when fewer than
							// 10 rows match.
							if(array.length()>=10){
								mView.setCloseFootRefresh(false);
							}else{
								mView.setCloseFootRefresh(true);
							}
						}
						adapter.setCustomers(customers);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					ProUtil.dismisProdio();
					Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	/**启动Pop*/
	private void startPop() {
		// The popup and its adapter are built on the first call only and reused afterwards.
		if(pop3 == null){
			View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
			ListView listView = (ListView)view.findViewById(R.id.pop_listview);
			// A touch anywhere on the popup's background dismisses it and is not consumed.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					pop3.dismiss();
					return false;
				}
			});
			types = TypeUtil.getList(Constant.status);
			madapter1 = new SelectListAdapter(this, types);
			listView.setAdapter(madapter1);
			madapter1.setmOnItemClickListener(new SelectListAdapter.
					OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							// The list is fetched again before marking the tapped entry, so the
							// entry passed to the adapter carries only the new choice.
							types = TypeUtil.getList(Constant.status);
							types.get(position).setIschose(true);
							//state和调用的服务器接口的状态相差1
							params.put("state", ""+(types.get(position).getId()-1));
							madapter1.setHouses(types);
							tv_headtitle.setText(types.get(position).getName());
							madapter1.notifyDataSetChanged();
							page = 1;
							getData(0);
							pop3.dismiss();
						}
					});
			// The popup fills the screen but is not focusable, so touches also reach the activity
			// and onTouchEvent can close it.
			pop3 = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,false);
			pop3.setAnimationStyle(R.style.PopupWindowAnimation);
			pop3.setFocusable(false);
		}
		
		// Tapping the title toggles the popup below the title bar.
		if(pop3.isShowing()){
			pop3.dismiss();
		}else{
			pop3.showAsDropDown(rel_title);
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is emptied before the request so stale rows are not shown while the refresh
		// runs.
		customers.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		getData(1);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Incremented before the request; getData steps it back if the request fails.
		page++;
		getData(2);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dismisses the filter popup on any touch the activity itself receives.
		if(pop3 != null){
			if(pop3.isShowing()){
				pop3.dismiss();
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**重新报备*/
	private void sub_rebaibei(){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("uid", ""+Constant.user.getUid());
		ajaxParams.put("crid", ""+customer.getCrid());
		FinalHttp httpClient =  new FinalHttp();
		ProUtil.startProdio(this, "提交","提交中...请稍后");
		httpClient.post("http://api.partner.example/customer/index/reReport", ajaxParams, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				ProUtil.dismisProdio();
				try {
					System.out.println("重新报备返回的数据："+t.toString());
					JSONObject json = new JSONObject(t.toString());
					Gson gson = new Gson();
					if(ResultUtil.dealResponse(CustomerActivity.this, json)){
						customers.remove(pos);
						Customer customer = gson.fromJson(json.getJSONObject("result").toString(), Customer.class);
						customers.add(0,customer);
						adapter.setCustomers(customers);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ProUtil.dismisProdio();
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
	
		/**
		 * The final option always maps to state 11, the last entry of states.
		 */
		private void sub_deal() {
			sub_next(states.size()-1);
		}
		
		/**发验证码*/
		private void sub_code(){
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("uid", ""+Constant.user.getUid());
			ajaxParams.put("crid", ""+customer.getCrid());
			FinalHttp httpClient =  new FinalHttp();
			ProUtil.startProdio(this, "提交", "提交中...请稍后");
			httpClient.post("http://api.partner.example/customer/index/sendVcode", ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						System.out.println("发验证码返回的数据："+t.toString());
						JSONObject json = new JSONObject(t.toString());
						Gson gson = new Gson();
						if(ResultUtil.dealResponse(CustomerActivity.this, json)){
							customers.remove(pos);
							Customer customer = gson.fromJson(json.getJSONObject("result").toString(), Customer.class);
							customers.add(0,customer);
							adapter.setCustomers(customers);
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					ProUtil.dismisProdio();
					Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
				}
			});
		}
		
		/**选择认筹、认购或成交之后进行下一步*/
		private void sub_next(final int index){
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("crid", ""+customer.getCrid());
			ajaxParams.put("uid", ""+Constant.user.getUid());
			ajaxParams.put("state", ""+states.get(index));
			FinalHttp httpClient =  new FinalHttp();
			ProUtil.startProdio(this, "提交", "提交中..");
			httpClient.post("http://api.partner.example/"+(states.get(index)==11?Url.APPLYDealed:Url.APPLYNEXT), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						JSONObject json = new JSONObject(t.toString());
						System.out.println("下一步返回的数据："+t.toString());
						Gson gson = new Gson();
						// On success the row at pos is replaced by the returned customer at the
						// top, like the other workflow requests.
						if(ResultUtil.dealResponse(CustomerActivity.this, json)){
							customers.remove(pos);
							Customer customer = gson.fromJson(json.getJSONObject("result").toString(), Customer.class);
							customers.add(0,customer);
							adapter.setCustomers(customers);
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// On failure the list is left unchanged and only a network message is shown.
					ProUtil.dismisProdio();
					Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
				}
			});
			
		}
}
