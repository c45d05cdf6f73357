/*
 * Lists the price labels from Constant.itemsprice. A tap returns the label as "name" and its index
 * as "id" under Constant.RESPONSED_PriceSelect, then closes the screen.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.adapter.MyTextAdapter;

public class PriceSelectActivity extends BaseActivity {
	private ListView list;
	/**
	 * The same array the adapter shows, so a tapped position indexes the label that was displayed.
	 */
	private String[] items = Constant.itemsprice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list);
		Head head = new Head(PriceSelectActivity.this, "选择价格");
		head.initHead(true);
		list = (ListView) findViewById(R.id.listView1);

		MyTextAdapter adapter = new MyTextAdapter(PriceSelectActivity.this, R.layout.gray_text, items);
		adapter.setmOnItemClickListener(new MyTextAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent();
				intent.putExtra("name", items[position]);
				// "id" is the position in Constant.itemsprice, so callers depend on the order of
				// that array.
				intent.putExtra("id", position);
				setResult(Constant.RESPONSED_PriceSelect,intent);
				finish();
			}
		});
		list.setAdapter(adapter);
	}

}
