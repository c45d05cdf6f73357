/*
 * Loads the service staff linked to the crid passed by the launching activity and lists their real
 * names. Picking one returns that person's name and uid with RESPONSED_SERVICESELECT. The response
 * is taken as a top-level JSON array and is not checked through ResultUtil.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.adapter.MyTextAdapter;
import com.quarebex.jerrypartner.common.domain.Service;
import com.quarebex.jerrypartner.common.util.ProUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceSelectActivity extends BaseActivity {
	private ListView list;
	private List<String> items;
	private List<Service> services;
	/**
	 * Read from the "crid" extra in onCreate without a null check, so the launching intent must
	 * carry extras.
	 */
	private int crid;

	private void getData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("crid", ""+crid);
		ProUtil.startProdio(ServiceSelectActivity.this, "加载中", "加载中..请稍后...");
		fh.post("http://api.partner.example/customer/index/serviceslist", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					
					System.out.println("客服列表这边返回的结果:"+t.toString());
					ProUtil.dismisProdio();
					Gson gson = new Gson();
					// An object body instead of an array throws JSONException, which is only
					// printed; the dialog has already been closed.
					JSONArray array = new JSONArray(t.toString());
					items = new ArrayList<String>();
					
					services = new ArrayList<Service>();
					// With an empty array no adapter is set, and the list stays empty.
					if (array.length() != 0) {
						for (int i=0;i<array.length();i++) {
							Service service = gson.fromJson(array.getJSONObject(i).toString(), Service.class);
							items.add(service.getRealname());
							services.add(service);
						}
						MyTextAdapter adapter = new MyTextAdapter(ServiceSelectActivity.this, R.layout.gray_text, items);
						list.setAdapter(adapter);
						// items and services are filled in the same order, so the clicked position
						// picks the matching Service.
						adapter.setmOnItemClickListener(new MyTextAdapter.OnItemClickListener() {
							
							@Override
							public void onItemClick(int position) {
								Intent intent = new Intent();
								intent.putExtra("name", services.get(position).getRealname());
								intent.putExtra("id", services.get(position).getUid());
								setResult(Constant.RESPONSED_SERVICESELECT,intent);
								finish();
							}
						});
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list);
		Head head = new Head(ServiceSelectActivity.this, "选择客服");
		head.initHead(true);
		list = (ListView) findViewById(R.id.listView1);
		crid = getIntent().getExtras().getInt("crid");
		getData();
	}

}
