/*
 * Fetches the list of open cities and shows their names in a grid. Tapping a city stores its id
 * and name in the static Constant fields. The activity then either opens LoginActivity, when it
 * was started with islogin true, or returns RESPONSED_CITYSELECT to its caller. names and
 * parRegions are filled in the same order, so a grid position indexes both lists.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.City;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RootRegionActivity extends BaseActivity {
	private GridView grid;
	private List<String> names;
	private List<City> parRegions;
	/**
	 * Read from the "islogin" extra; stays false when the intent has no extras.
	 */
	private boolean islogin=false;

	private void getData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		ProUtil.startProdio(RootRegionActivity.this, "加载中", "加载中..请稍后...");
		fh.post("http://api.partner.example/housing/index/cityOpenList", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					
					System.out.println("这边返回的结果:"+t.toString());
					// The dialog is closed before parsing, so a parse failure still closes it.
					ProUtil.dismisProdio();
					Gson gson = new Gson();
					JSONObject json = new JSONObject(t.toString());
					// Both lists are rebuilt on every response, keeping their positions aligned.
					parRegions = new ArrayList<City>();
					
					names = new ArrayList<String>();
					if (ResultUtil.dealResponse(RootRegionActivity.this, json)) {
						JSONArray array = json.getJSONArray("result");
						// An empty array sets no adapter or click listener, so the grid stays
						// blank.
						if (array.length() != 0) {
							for (int i=0;i<array.length();i++) {
								City city = gson.fromJson(array.getJSONObject(i).toString(), City.class);
								parRegions.add(city);
								names.add(city.getCityName());
							}
							initVaule();
						}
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

	private void initVaule() {
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.text, names));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The choice is passed through static fields, not through the result intent;
				// callers read Constant.cityId and Constant.cityName.
				Constant.cityId = parRegions.get(position).getCityID();
				Constant.cityName = parRegions.get(position).getCityName();
				if(islogin){
					startActivity(new Intent(RootRegionActivity.this, LoginActivity.class));
					RootRegionActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}else{
					Intent intent = new Intent();
					
					// The empty intent carries nothing; the result code alone tells the caller
					// that a city was chosen.
					setResult(Constant.RESPONSED_CITYSELECT, intent);
					finish();
				}
			}
		});
	}

	private void initView() {
		grid = (GridView) findViewById(R.id.root_region_grid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root_region);
		Head head = new Head(RootRegionActivity.this, "已开通城市");
		Bundle b = getIntent().getExtras();
		if (b != null) {
			islogin = b.getBoolean("islogin");
		head.initHead(false);
		}
		initView();
		getData();
		head.initHead(true);
	}

}
