/*
 * Shows a fixed list of property types and returns the chosen label as "name" and its index as
 * "id" with RESPONSED_TYPESelect.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.adapter.MyTextAdapter;

public class TypeSelectActivity  extends BaseActivity {
	private ListView list;
	private String[] items = {"不限","住宅","别墅","公寓","办公","商铺"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list);
		Head head = new Head(TypeSelectActivity.this, "选择类别");
		head.initHead(true);
		list = (ListView) findViewById(R.id.listView1);

		MyTextAdapter adapter = new MyTextAdapter(TypeSelectActivity.this, R.layout.gray_text, items);
		adapter.setmOnItemClickListener(new MyTextAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent();
				intent.putExtra("name", items[position]);
				// The id is the array position: "不限" (no limit) returns 0 and "公寓" returns 3, so
				// callers must keep the same order.
				intent.putExtra("id", position);
				setResult(Constant.RESPONSED_TYPESelect,intent);
				finish();
			}
		});
		list.setAdapter(adapter);
	}

}
