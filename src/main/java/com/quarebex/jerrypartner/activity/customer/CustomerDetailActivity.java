/*
 * Shows one customer handed in through the customer extra: name, phone, remarks, price/demand/type
 * labels and a four-step progress row highlighted by state. Two lists load asynchronously by crid:
 * process steps into lclist and intention records into yylist. The call and message icons dial or
 * text the mobile number. The add row opens AddjlActivity, and the record it returns goes to the
 * top of the intention list held in intentions and adapter.
 */
package com.quarebex.jerrypartner.activity.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.CustomerProcessAdapter;
import com.quarebex.jerrypartner.common.adapter.CustomerYXAdapter;
import com.quarebex.jerrypartner.common.domain.CProcess;
import com.quarebex.jerrypartner.common.domain.Customer;
import com.quarebex.jerrypartner.common.domain.Intention;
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
 * 客户详情
 *
 */
public class CustomerDetailActivity extends BaseActivity {
    private ShoppingdetailListView lclist, yylist;
    private TextView tv_name, tv_phone, tv_yx, lc_1, lc_2, lc_3, lc_4, tv_housename, tv_remarks;
    private ImageView img_1, img_2, img_3, img_4, img_msg, img_call;
    private RelativeLayout rel_add;
    /**
     * Set in onCreate before initview(); every request and click handler reads it.
     */
    private Customer customer;
    private List<CProcess> proces;
    /**
     * Created in getINtent() together with adapter, and shared with onActivityResult, which puts
     * new records at the front.
     */
    private List<Intention> intentions;
    private CustomerYXAdapter adapter;

    // 意向
    private void getINtent() {
        // The list and adapter exist before the request is sent, so the list starts empty. A
        // record added before the reply arrives is kept, and fetched items are appended after it.
        intentions = new ArrayList<Intention>();
        adapter = new CustomerYXAdapter(this, intentions);
        yylist.setAdapter(adapter);
        final AjaxParams params = new AjaxParams();// 创建对象
        params.put("crid", customer.getCrid() + "");
        FinalHttp http = new FinalHttp();
        System.out.println("dsadsdsd");
        http.post("https://api.partner.example/customer/index/intention", params,
                new AjaxCallBack<Object>() {

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        try {
                            System.out.println("CUSTOMERYX返回的结果" + t.toString());
                            Gson gson = new Gson();
                            JSONObject j = new JSONObject(t.toString());
                            // 数据处理
                            if (ResultUtil.dealResponse(CustomerDetailActivity.this, j)) {
                                JSONArray houseinfo = j.getJSONArray("result");
                                for (int i = 0; i < houseinfo.length(); i++) {
                                    JSONObject info = houseinfo.getJSONObject(i);
                                    Intention house = gson.fromJson(info.toString(),
                                            Intention.class);
                                    intentions.add(house);
                                }
                                adapter.setHouses(intentions);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 流程
    private void getProcess() {
        final AjaxParams params = new AjaxParams();// 创建对象
        params.put("crid", customer.getCrid() + "");
        FinalHttp http = new FinalHttp();
        System.out.println("dsadsdsd");
        // A progress bar serves as the empty view, so it shows while the list has no rows.
        lclist.setEmptyView(new ProgressBar(this));
        http.post("https://api.partner.example/customer/index/customerProcess", params,
                new AjaxCallBack<Object>() {

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        try {
                            System.out.println("CUSTOMERProcess返回的结果" + t.toString());
                            Gson gson = new Gson();
                            JSONObject j = new JSONObject(t.toString());
                            // Each reply builds a fresh list. If dealResponse rejects the reply,
                            // houseinfo stays null and an adapter over the empty list is still
                            // set.
                            proces = new ArrayList<CProcess>();
                            JSONArray houseinfo = null;
                            // 数据处理
                            if (ResultUtil.dealResponse(CustomerDetailActivity.this, j))
                                houseinfo = j.getJSONArray("result");
                            if (houseinfo != null) {
                                for (int i = 0; i < houseinfo.length(); i++) {
                                    JSONObject info = houseinfo.getJSONObject(i);
                                    CProcess house = gson.fromJson(info.toString(), CProcess.class);
                                    proces.add(house);
                                }
                            }
                            lclist.setAdapter(new CustomerProcessAdapter(CustomerDetailActivity.this,
                                    proces));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds the views, starts both list requests, fills the header from customer and highlights
     * the stage that matches its state.
     */
    private void initview() {
        tv_name = (TextView) findViewById(R.id.customer_detail_name);
        tv_phone = (TextView) findViewById(R.id.customer_detail_phone);
        tv_yx = (TextView) findViewById(R.id.customer_detail_tv_yx);
        tv_housename = (TextView) findViewById(R.id.customer_detail_tv_housename);
        tv_remarks = (TextView) findViewById(R.id.customer_detail_tv_yx2);
        img_msg = (ImageView) findViewById(R.id.customer_detail_image_msg);
        img_call = (ImageView) findViewById(R.id.customer_detail_call);
        rel_add = (RelativeLayout) findViewById(R.id.customer_detail_rel_addjl);
        img_msg.setOnClickListener(this);
        img_call.setOnClickListener(this);
        rel_add.setOnClickListener(this);

        img_1 = (ImageView) findViewById(R.id.customer_detail_icon_1);
        img_2 = (ImageView) findViewById(R.id.customer_detail_icon_2);
        img_3 = (ImageView) findViewById(R.id.customer_detail_icon_3);
        img_4 = (ImageView) findViewById(R.id.customer_detail_icon_4);
        lc_1 = (TextView) findViewById(R.id.customer_detail_tv_l1);
        lc_2 = (TextView) findViewById(R.id.customer_detail_tv_l2);
        lc_3 = (TextView) findViewById(R.id.customer_detail_tv_l3);
        lc_4 = (TextView) findViewById(R.id.customer_detail_tv_l4);
        yylist = (ShoppingdetailListView) findViewById(R.id.customer_detail_yylist);
        lclist = (ShoppingdetailListView) findViewById(R.id.customer_detail_lclist);
        getProcess();
        getINtent();
        if (customer != null) {
            tv_housename.setText(customer.getHousename());
            tv_name.setText(customer.getCustomername());
            tv_remarks.setText(customer.getRemarks());
            // The price, demand and type codes index directly into Constant's label arrays, so
            // each must be inside its array's bounds; for example, priceto 2 shows itemsprice[2].
            tv_yx.setText("价格" + Constant.itemsprice[customer.getPriceto()] + "  需求"
                    + Constant.itemsxq[customer.getDemand()] + "  类型"
                    + Constant.itemstype[customer.getType()]);
            // An iscomplete of 1 shows the full mobile; any other value shows getMobile9().
            if (customer.getIscomplete() == 1)
                tv_phone.setText(customer.getMobile());
            else
                tv_phone.setText(customer.getMobile9());
        }
        // State 1 lights the first step and hides the house name, 12 the third step, 13 the
        // fourth, and any other value the second. Each case sets one label and one icon, so only
        // one step is highlighted.
        switch (customer.getState()) {
            case 1:// 报备
                tv_housename.setVisibility(View.GONE);
                lc_1.setTextColor(getResources().getColor(R.color.bottom_orange));
                img_1.setImageResource(R.drawable.customer_baobei_on);
                break;
            case 12:// 成交
                lc_3.setTextColor(getResources().getColor(R.color.bottom_orange));
                img_3.setImageResource(R.drawable.customer_deal_on);
                break;
            case 13:// 结佣
                lc_4.setTextColor(getResources().getColor(R.color.bottom_orange));
                img_4.setImageResource(R.drawable.customer_jieyong_on);
                break;
            default:
                lc_2.setTextColor(getResources().getColor(R.color.bottom_orange));
                img_2.setImageResource(R.drawable.customer_sq_on);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESPONSED_AddJl is handled. The returned name and time become the content and
        // dateline of a new Intention inserted at index 0, so the newest record shows first.
        if (resultCode == Constant.RESPONSED_AddJl) {
            Intention intention = new Intention();
            intention.setContent(data.getExtras().getString("name"));
            intention.setDateline(data.getExtras().getString("time"));
            intentions.add(0, intention);
            adapter.setHouses(intentions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the click to BaseActivity first, then routes by view id.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.customer_detail_call:// 打电话
                if (customer.getIscomplete() == 1) {
                }
                // ACTION_CALL dials the full mobile directly, which on Android needs the
                // CALL_PHONE permission.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + customer.getMobile()));
                startActivity(intent);
                break;
            case R.id.customer_detail_image_msg:// 短信
                // Opens a messaging app addressed to the full mobile, with an empty body.
                Uri uri = Uri.parse("smsto:" + customer.getMobile());
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", "");
                startActivity(intent);
                break;
            case R.id.customer_detail_rel_addjl:// 添加记录
                // Passes crid to AddjlActivity with request code 12. The reply is picked up in
                // onActivityResult by its result code.
                Bundle bundle = new Bundle();
                bundle.putInt("crid", customer.getCrid());
                startActivityForResult(new Intent(CustomerDetailActivity.this, AddjlActivity.class).putExtras(bundle), 12);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_detail);
        new Head(this, "客户详情").initHead(true);
        // Expects the starting Intent to carry extras with a Serializable Customer under customer.
        // It must be read before initview(), which uses it.
        customer = (Customer) this.getIntent().getExtras().getSerializable("customer");
        // Registers this screen with the application-wide MyApplication instance.
        MyApplication.getInstance().addActivity(this);
        initview();
    }
}
