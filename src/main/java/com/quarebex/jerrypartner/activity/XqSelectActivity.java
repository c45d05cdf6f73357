/*
 * Shows a fixed list of demand choices. Tapping one returns that entry's text and its array index
 * to the caller under the result code Constant.RESPONSED_XQSelect, then closes the screen.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.adapter.MyTextAdapter;

public class XqSelectActivity extends BaseActivity {

	private String[] items = new String[] { "不限", "刚需", "改善", "豪宅", "投资" };

	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list);
		new Head(this, "选择需求").initHead(true);
		list = (ListView) findViewById(R.id.listView1);

		MyTextAdapter adapter = new MyTextAdapter(this, R.layout.gray_text,
				items);
		adapter.setmOnItemClickListener(new MyTextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				Intent data = new Intent();
				data.putExtra("name", items[position]);
				// The index is also the id the caller stores. Position 0 is the same text the
				// caller shows, with id 0, before anything is picked.
				data.putExtra("id", position);
				setResult(Constant.RESPONSED_XQSelect, data);
				finish();
			}
		});
		list.setAdapter(adapter);

	}
}
