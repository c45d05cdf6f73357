/*
 * Lets the user report a new customer: a form collects name, phone, remarks and three optional
 * selections, posts them, and returns the created Customer to the caller. The type, price and
 * demand rows and the contacts icon each open a picker for a result. onActivityResult stores the
 * returned ids and labels in fields that sub() later sends. The radio group switches between one
 * full 11-digit phone field and a split three-plus-six entry whose middle two digits are sent as
 * "**". comlete records which of the two is active.
 */
package com.quarebex.jerrypartner.activity.customer;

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

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.ContactActivity;
import com.quarebex.jerrypartner.activity.PriceSelectActivity;
import com.quarebex.jerrypartner.activity.TypeSelectActivity;
import com.quarebex.jerrypartner.activity.XqSelectActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.Customer;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BaobActivity extends BaseActivity {
    private Button btn_sub;
    /**
     * Holds 1 while the first radio option (full number) is chosen and 0 for the second (partial
     * number). It is sent as iscomplete and decides which phone fields sub() reads.
     */
    private int comlete = 1;
    private RadioGroup rg;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private TextView tv_type, tv_price, tv_xq;
    private ImageView txl;
    private RelativeLayout rel_type, rel_price, rel_xq, rel_unphone;
    private EditText edit_1, edit_2, edit_name, edit_phone, edit_bz;

    /**
     * Name and phone from the contact picker. The radio listener also uses phone as scratch when
     * it switches to the partial entry.
     */
    private String name, phone;
    /**
     * Ids returned by the type, price and demand pickers. Each stays 0 until its picker returns,
     * and they are sent as type, priceto and demand.
     */
    private int typeId = 0, priceid = 0, xpid = 0;

    /**
     * Binds the views and sends their clicks to onClick in this class. It must run after
     * setContentView, because every lookup reads the inflated layout.
     */
    private void initview() {
        btn_sub = (Button) this.findViewById(R.id.tj_btn_sub);
        rel_type = (RelativeLayout) this.findViewById(R.id.tj_rel_type);
        rel_price = (RelativeLayout) this.findViewById(R.id.tj_rel_price);
        rel_xq = (RelativeLayout) this.findViewById(R.id.tj_rel_xq);
        rel_unphone = (RelativeLayout) this.findViewById(R.id.tj_rel_unphone);
        tv_type = (TextView) this.findViewById(R.id.tj_tv_type);
        tv_price = (TextView) this.findViewById(R.id.tj_tv_price);
        tv_xq = (TextView) this.findViewById(R.id.tj_tv_cq);
        txl = (ImageView) this.findViewById(R.id.tj_baobei_txl);
        edit_name = (EditText) this.findViewById(R.id.tj_edit_name);
        edit_phone = (EditText) this.findViewById(R.id.tj_edit_phone);
        edit_1 = (EditText) this.findViewById(R.id.tj_phone_firstthree);
        edit_2 = (EditText) this.findViewById(R.id.tj_phone_lastsix);
        edit_bz = (EditText) this.findViewById(R.id.customer_tj_edit_bz);

        rg = (RadioGroup) this.findViewById(R.id.tj_radio_rg);
        rb_1 = (RadioButton) this.findViewById(R.id.tj_rg_1);
        rb_2 = (RadioButton) this.findViewById(R.id.tj_rg_2);
        txl.setOnClickListener(this);
        rel_type.setOnClickListener(this);
        rel_price.setOnClickListener(this);
        rel_xq.setOnClickListener(this);
        btn_sub.setOnClickListener(this);
        // The three selection rows start with the same default label, which stays until the
        // matching picker returns.
        tv_type.setText("不限");
        tv_price.setText("不限");
        tv_xq.setText("不限");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons are reset to the normal color first, so only the checked one ends
                // up highlighted.
                rb_1.setTextColor(getResources().getColor(R.color.textdeep));
                rb_2.setTextColor(getResources().getColor(R.color.textdeep));
                switch (checkedId) {
                    case R.id.tj_rg_1:
                        comlete = 1;
                        rb_1.setTextColor(getResources().getColor(R.color.bottom_orange));
                        edit_phone.setVisibility(View.VISIBLE);
                        rel_unphone.setVisibility(View.GONE);
                        break;
                    case R.id.tj_rg_2:
                        comlete = 0;
                        rb_2.setTextColor(getResources().getColor(R.color.bottom_orange));
                        edit_phone.setVisibility(View.GONE);
                        rel_unphone.setVisibility(View.VISIBLE);
                        // Carries an already typed full number over to the split fields. For
                        // 13812345678, edit_1 gets "138" and edit_2 gets substring(5), "345678";
                        // the digits at index 3 and 4 are left out. A number that is not exactly
                        // 11 characters leaves the split fields unchanged.
                        phone = edit_phone.getText().toString();
                        if (phone.length() == 11) {
                            edit_1.setText(phone.substring(0, 3));
                            edit_2.setText(phone.substring(5));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Checks the phone input for the current mode, builds the request and posts it. On an accepted
     * response it hands back the Customer and closes the screen. A failed check only shows a toast
     * and sends nothing.
     */
    private void sub() {
        // The three selection ids and the mode go into params before the phone check, but they are
        // only sent if the check passes.
        AjaxParams params = new AjaxParams();
        params.put("type", typeId + "");
        params.put("demand", xpid + "");
        params.put("priceto", priceid + "");
        params.put("iscomplete", comlete + "");

        boolean f = true;
        String msg = "";
        String phone_ = "";
        // In full mode the trimmed phone must be exactly 11 characters long; the characters
        // themselves are not checked.
        if (comlete == 1) {
            phone_ = edit_phone.getText().toString().trim();
            if (phone_.length() != 11) {
                f = false;
                msg = "请输入正确的手机号";
            }
        }
        if (!f)
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        else {
            // In partial mode the first box must hold 3 characters and the second 6, joined as one
            // + "**" + two. For example, "138" and "345678" give "138**345678", which is 11
            // characters like a full number.
            if (comlete != 1) {
                String one = edit_1.getText().toString().trim();
                String two = edit_2.getText().toString().trim();
                if (one.length() != 3 || two.length() != 6) {
                    msg = "请按格式输入手机号";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    return;
                } else
                    phone_ = one + "**" + two;
            }
            String name = edit_name.getText().toString().trim();
            params.put("remarks", edit_bz.getText().toString().trim());
            params.put("mobile", phone_);
            params.put("customername", name);
            // Reads the uid from the shared Constant.user, so a user must already be set there
            // when this runs.
            params.put("uid", Constant.user.getUid() + "");
            System.out.println("uid:" + Constant.user.getUid());
            System.out.println("数据：" + typeId + "" + xpid + "" + priceid + "" + comlete + "" + phone_ + "" + name);
            FinalHttp http = new FinalHttp();
            // Sets a 30-second timeout. The progress dialog shown next is dismissed in both
            // callbacks.
            http.configTimeout(30 * 1000);
            ProUtil.startProdio(this, "提交", "提交中...请稍后...");
            http.post("https://api.partner.example/customer/index/reportCustomer", params,
                    new AjaxCallBack<Object>() {

                        @Override
                        public void onSuccess(Object t) {
                            super.onSuccess(t);
                            ProUtil.dismisProdio();
                            try {
                                System.out.println("返回的结果" + t.toString());
                                Gson gson = new Gson();
                                JSONObject j = new JSONObject(t.toString());
                                // dealResponse decides whether the reply counts as success. Only
                                // then is result parsed into a Customer, returned under key obj
                                // with result code RESPONSED_CUSTOMERBaobei, and the screen
                                // finished.
                                if (ResultUtil.dealResponse(BaobActivity.this, j)) {
                                    Customer customer = gson.fromJson(j.getJSONObject("result").toString(),
                                            Customer.class);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("obj", customer);
                                    intent.putExtras(bundle);
                                    BaobActivity.this.setResult(Constant.RESPONSED_CUSTOMERBaobei, intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                // A reply that cannot be parsed is only printed; the dialog is
                                // already gone and the screen stays open.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            // Every transport failure gets the same network toast, and the form
                            // keeps its input so the user can submit again.
                            ProUtil.dismisProdio();
                            Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. Each picker returns its own response code,
        // with name used for the label and id used for the request.
        super.onActivityResult(requestCode, resultCode, data);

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
        if (resultCode == Constant.RESPONSED_Contact) {
            // A picked contact fills the name and both phone layouts, so switching mode later
            // needs no re-entry. The split uses the same substring(0, 3) and substring(5) rule as
            // the radio listener, so phone must have at least five characters.
            name = data.getExtras().getString("name");
            phone = data.getExtras().getString("phone");
            edit_name.setText(name);
            if (comlete == 1)
                edit_phone.setText(phone);
            edit_phone.setText(phone);
            edit_1.setText(phone.substring(0, 3));
            edit_2.setText(phone.substring(5));
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the click to BaseActivity first, then routes by view id. Every picker is opened
        // for a result with its own request code and the same slide-in animation.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tj_btn_sub:// 提交
                sub();
                break;
            case R.id.tj_rel_type:// 类型
                intent = new Intent(BaobActivity.this, TypeSelectActivity.class);
                startActivityForResult(intent, Constant.REQUEST_TYPE);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tj_rel_price:// 价格
                intent = new Intent(BaobActivity.this, PriceSelectActivity.class);
                startActivityForResult(intent, Constant.REQUEST_PRICE);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tj_rel_xq:// 需求
                intent = new Intent(BaobActivity.this, XqSelectActivity.class);
                startActivityForResult(intent, Constant.REQUEST_XQ);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tj_baobei_txl:// 通讯录
                intent = new Intent(BaobActivity.this, ContactActivity.class);
                startActivityForResult(intent, Constant.REQUEST_Contact);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before initview(), whose lookups depend on it.
        this.setContentView(R.layout.customer_baobei);
        new Head(this, "报备客户").initHead(true);
        initview();

    }
}
