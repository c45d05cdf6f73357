/*
 * Withdrawal screen that first fills in the balance and real name from the shared Constant.user,
 * and the bank card from Constant.mybank, and then asks the server for the current card. On submit
 * the amount must parse as an integer and be a multiple of 100, and a card must be known.
 * Otherwise the screen shows a message or opens MyBankManagerActivity with request code 110. The
 * card fetch writes the static Constant.bank (0 or 1) and Constant.mybank. When the bank manager
 * screen returns with Constant.RESPONSED_BANKMANGEAR, the card is read again from Constant.mybank.
 * A successful withdrawal shows a message and leaves the screen.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.domain.MyBank;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxActivity extends BaseActivity {
    private TextView tv_money;
    private TextView tv_name;
    private TextView tv_bankname;
    private TextView tv_cardnum;
    private TextView tv_balance;
    private Button sub;
    private EditText edit_money;
    /**
     * Card used for the withdrawal. It is seeded from Constant.mybank and replaced by the server
     * fetch or the bank manager result.
     */
    private MyBank mybank;

    /**
     * 获得银行卡信息
     */
    private void getData() {
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        // The uid is sent as a string built by concatenation.
        ajaxParams.put("uid", "" + Constant.user.getUid());
        ProUtil.startProdio(this, "获取银行卡信息", "加载中..请稍后...");
        finalHttp.post("http://api.partner-app.example/user/user/mybank", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                try {
                    ProUtil.dismisProdio();
                    Gson gson = new Gson();
                    // The progress dialog is dismissed before parsing, so it also closes when the
                    // body is not valid JSON.
                    JSONObject json = new JSONObject(o.toString());

                    System.out.println("银行卡信息返回的");
                    // Only a true result from ResultUtil.dealResponse leads on to reading the card
                    // list. On false, nothing more happens here.
                    if (ResultUtil.dealResponse(TxActivity.this, json)) {
                        JSONArray jsonArray = json.getJSONArray("result");
                        // With an empty result list there is no card. The flag is set to 0 and the
                        // user is sent to add one, with an empty Bundle and request code 110.
                        if (jsonArray.length() == 0) {
                            Constant.bank = 0;
                            Bundle bundle2 = new Bundle();
                            Toast.makeText(getApplicationContext(), "请先填写银行卡信息", Toast.LENGTH_LONG).show();
                            startActivityForResult(new Intent(TxActivity.this, MyBankManagerActivity.class).putExtras(bundle2), 110);
                        } else {
                            Constant.bank = 1;
                            // Only the first card in the list is used; Gson maps its JSON text
                            // onto MyBank.
                            mybank = gson.fromJson(jsonArray.get(0).toString(), MyBank.class);
                            Constant.mybank = mybank;

                            tv_cardnum.setText(mybank.getCardnumber());
                            tv_bankname.setText(mybank.getBankname());
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed, so the card views keep whatever they showed
                    // before.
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

    private void initview() {
        sub = (Button) findViewById(R.id.tx_btn_sub);
        // Taking the cached card first lets the card show at once, before getData's answer
        // arrives.
        mybank = Constant.mybank;
        edit_money = (EditText) findViewById(R.id.tx_edit_money);
        tv_balance = (TextView) findViewById(R.id.tx_tv_balance);
        tv_money = (TextView) findViewById(R.id.tx_tv_money);
        tv_bankname = (TextView) findViewById(R.id.tx_tv_bankname);
        tv_cardnum = (TextView) findViewById(R.id.tx_tv_cardnum);
        tv_name = (TextView) findViewById(R.id.tx_tv_realname);
        User user = Constant.user;
        // Without a user, the balance and name views keep their layout text.
        if (user != null) {
            tv_balance.setText("￥" + user.getAccountbalance());
            tv_money.setText("￥" + user.getAccountbalance());
            tv_name.setText(user.getRealrealname());
        }
        if (mybank != null) {
            tv_cardnum.setText(mybank.getCardnumber());
            tv_bankname.setText(mybank.getBankname());
        }
        sub.setOnClickListener(this);
        // getData comes last because its callback writes tv_cardnum and tv_bankname, which must
        // already be looked up.
        getData();
    }

    private void sub() {
        FinalHttp finalHttp = new FinalHttp();
        String moneyhow = edit_money.getText().toString().trim();
        int amount;
        try {
            // Empty, non-numeric or out-of-int-range text throws here and gets the same message as
            // an amount that is not a multiple of 100.
            amount = Integer.parseInt(moneyhow);
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "取现金额必须是100的整数倍", Toast.LENGTH_LONG).show();
            return;
        }
        //判断整百
        if (amount % 100 != 0) {
            Toast.makeText(getApplicationContext(), "取现金额必须是100的整数倍", Toast.LENGTH_LONG).show();
        } else {
            // With no card known, the withdrawal is not sent and the bank manager screen opens
            // instead, with request code 110.
            if (mybank == null) {
                Bundle bundle = new Bundle();
                Toast.makeText(getApplicationContext(), "请先填写银行卡信息", Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(TxActivity.this, MyBankManagerActivity.class).putExtras(bundle), 110);
            } else {
                AjaxParams ajaxParams = new AjaxParams();
                if (Constant.user != null) {
                    // The uid is added only when a user is set; otherwise the request goes without
                    // it.
                    ajaxParams.put("uid", Constant.user.getUid() + "");
                }
                ajaxParams.put("cardid", mybank.getId() + "");
                // The trimmed text is sent, not the parsed int, so an input of "0300" passes the
                // check as 300 but is posted as "0300".
                ajaxParams.put("moneyhow", moneyhow);
                ProUtil.startProdio(this, "提交中", "加载中..请稍后...");
                finalHttp.post("https://api.partner-app.example/user/user/mentionnow", ajaxParams, new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        try {
                            System.out.println("提现返回的结果:" + o.toString());
                            ProUtil.dismisProdio();
                            JSONObject json = new JSONObject(o.toString());
                            if (ResultUtil.dealResponse(TxActivity.this, json)) {
                                Toast.makeText(getApplicationContext(), "提现成功，请等待后台处理", Toast.LENGTH_LONG).show();
                                // The success path runs both onBackPressed and finish to leave the
                                // screen.
                                onBackPressed();
                                finish();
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
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared; any request code is accepted. The card is read from
        // Constant.mybank, not from the returned Intent.
        if (resultCode == Constant.RESPONSED_BANKMANGEAR) {
            mybank = Constant.mybank;
            tv_cardnum.setText(mybank.getCardnumber());
            tv_bankname.setText(mybank.getBankname());
        }
    }

    @Override
    public void onClick(View view) {
        // BaseActivity's handling runs first; this class then adds the submit button.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tx_btn_sub:
                // The submit button was given this activity as its click listener in initview.
                sub();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initview looks up the views.
        setContentView(R.layout.usercenter_tx);
        Head head = new Head(this, "提现");
        head.initHead(true);
        MyApplication.getInstance().addActivity(this);
        initview();

    }
}
