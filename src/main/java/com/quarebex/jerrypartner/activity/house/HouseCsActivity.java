/*
 * Shows parameter details for one housing project. onCreate reads a HouseDetail from the
 * "housedetail" extra, hides the scroll view and posts the project id to the server. Gson parses a
 * successful reply into a house_cs, and completeview then shows the view and fills it from both
 * objects. If the request fails or dealResponse rejects the reply, the view stays hidden.
 */
package com.quarebex.jerrypartner.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.HouseDetail;
import com.quarebex.jerrypartner.common.domain.house_cs;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.photo.OverScrollView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼盘参数
 * 
 */
public class HouseCsActivity extends BaseActivity {
	/**
	 * Kept GONE until the parameters arrive, so the user never sees empty labels.
	 */
	private OverScrollView overview; // 滚动页面
	private HouseDetail hlist;// 楼盘基础对象
	private house_cs hold;// 楼盘详细对象
	private TextView tv_housename, tv_hd, tv_price, tv_startTime, tv_company,
			tv_wycompant, tv_wytype, tv_housetype, tv_housesquare, tv_zx,
			tv_num, tv_carnum, tv_rjsquare, tv_ldsquare, tv_wyprice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_cs);
		new Head(HouseCsActivity.this,"楼盘参数").initHead(true);
		// getExtras() is dereferenced directly, so the intent must carry extras, and getData later
		// needs the "housedetail" entry to be present.
		hlist = (HouseDetail) getIntent().getExtras().getSerializable(
				"housedetail");
		initview();
	}

	/**
	 * 初始化界面
	 */
	private void initview() {
		tv_housename = (TextView) findViewById(R.id.house_cs_housename);
		tv_hd = (TextView) findViewById(R.id.house_cs_hd);
		tv_price = (TextView) findViewById(R.id.house_cs_price);
		tv_startTime = (TextView) findViewById(R.id.house_cs_starttime);
		tv_company = (TextView) findViewById(R.id.house_cs_kfs);
		tv_wycompant = (TextView) findViewById(R.id.house_cs_wycompany);
		tv_wytype = (TextView) findViewById(R.id.house_cs_wytype);
		tv_housetype = (TextView) findViewById(R.id.house_cs_housetype);
		tv_housesquare = (TextView) findViewById(R.id.house_cs_housesquare);
		tv_zx = (TextView) findViewById(R.id.house_cs_zx);
		tv_num = (TextView) findViewById(R.id.house_cs_num);
		tv_carnum = (TextView) findViewById(R.id.house_cs_carnum);
		tv_rjsquare = (TextView) findViewById(R.id.house_cs_rjsquare);
		tv_ldsquare = (TextView) findViewById(R.id.house_cs_greensquare);
		tv_wyprice = (TextView) findViewById(R.id.house_cs_wyprice);
		overview = (OverScrollView) this.findViewById(R.id.overview);
		overview.setVisibility(View.GONE);
		getData();
	}

	/**
	 * 加载基础数据
	 */
	private void getData() {
		AjaxParams params = new AjaxParams();
		params.put("hid", hlist.getId() + "");
		FinalHttp fh = new FinalHttp();
		ProUtil.startProdio(HouseCsActivity.this, "加载中", "数据加载中");
		fh.post("http://api.example/housing/index/parameter", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				ProUtil.dismisProdio();
				try {
					Gson gson = new Gson();
					System.out.println("参数返回的结果:" + t.toString());
					JSONObject jobj = new JSONObject(t.toString());
					// hold is assigned only when dealResponse returns true, so a rejected reply
					// leaves it null and the check below skips completeview.
					if (ResultUtil.dealResponse(HouseCsActivity.this, jobj)) {
						hold = gson.fromJson(jobj.getJSONObject("result")
								.toString(), house_cs.class);
					}
					// 未取得参数时不填充界面
					if (hold != null) {
						completeview();
					}
				} catch (JSONException e) {
					// A JSON error, including a missing "result" object, is only logged and the
					// page stays hidden.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ProUtil.dismisProdio();
				Toast.makeText(HouseCsActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * 补充界面
	 */
	private void completeview() {
		overview.setVisibility(View.VISIBLE);
		// Name, rules and price come from the HouseDetail passed in; every other label comes from
		// the server's house_cs.
		tv_housename.setText(hlist.getHousename());
		tv_hd.setText(hlist.getRules());
		// Numbers are turned into strings before setText, because TextView.setText(int) reads a
		// bare int as a string resource id.
		tv_price.setText("" + hlist.getPrice());

		tv_carnum.setText("" + hold.getCarstop());
		tv_num.setText("" + hold.getNumber());
		tv_company.setText(hold.getDev());
		tv_wycompant.setText(hold.getProperty());
		tv_wytype.setText(hold.getPropertytype());
		tv_startTime.setText(hold.getStarttime());
		// Units are appended to the raw values: an area of 120 shows as "120平方米", and charges of
		// 2.5 show as "2.5元/平方".
		tv_housesquare.setText(hold.getArea() + "平方米");
		tv_wyprice.setText(hold.getPropertycharges() + "元/平方");
		tv_ldsquare.setText(hold.getGreenrate());
		tv_rjsquare.setText(hold.getVolumerate());
		tv_zx.setText(hold.getRenovation());

	}
}
