/*
 * Lists the phone's contacts sorted by pinyin and hands the tapped contact's name and phone number
 * back to the calling screen. getContacts reads every contact phone from the contacts provider,
 * keeps the last 11 digits of each number and sorts the entries. initview then wraps each sorted
 * entry as a Club whose id is its index, so a tapped Club maps straight back into models.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.ContactAdapter;
import com.quarebex.jerrypartner.common.domain.Club;
import com.quarebex.jerrypartner.common.linkcode.SortModel;
import com.quarebex.jerrypartner.common.util.PingYinUtil;
import com.quarebex.jerrypartner.common.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录：按拼音排序的手机联系人，选中后返回姓名和手机号
 */
public class ContactActivity extends BaseActivity {
	private ListView list;
	/**
	 * Contacts sorted by pinyin; a Club's id in the adapter is its index here, so the list must
	 * not change after initview builds the clubs.
	 */
	private List<SortModel> models;

	private void getContacts() {
		models = new ArrayList<SortModel>();
		Cursor c = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				String name = c.getString(0);
				// 只留数字，去掉+86等前缀
				String phone = c.getString(1) == null ? "" : c.getString(1).replaceAll("\\D", "");
				// A longer number keeps only its last 11 digits. For example, a 13-digit number
				// with a two-digit country prefix becomes its 11-digit local part.
				if (phone.length() > 11) {
					phone = phone.substring(phone.length() - 11);
				}
				// Numbers still shorter than 11 digits, including empty ones, are skipped. A
				// contact with several numbers gives one entry per number.
				if (phone.length() == 11) {
					models.add(new SortModel(name, phone, PingYinUtil.getPingYin(name)));
				}
			}
			c.close();
		}
		// The sort has to run before initview numbers the clubs, or the ids would point at the
		// wrong contacts.
		Collections.sort(models, new PinyinComparator());
	}

	private void initview() {
		list = (ListView) findViewById(R.id.contact_list_view);
		getContacts();
		List<Club> clubs = new ArrayList<Club>();
		for (int i = 0; i < models.size(); i++) {
			Club club = new Club();
			club.setId(i);
			club.setCompanyname(models.get(i).getName());
			club.setPinyin(models.get(i).getSortLetters());
			clubs.add(club);
		}
		ContactAdapter adapter = new ContactAdapter(this, clubs);
		adapter.setOnbtnClick(new ContactAdapter.OnbtnClickListener() {

			@Override
			public void onBtnClick(Club club) {
				// The club id is the index into the sorted models, so this gets back the contact's
				// name and phone.
				SortModel model = models.get(club.getId());
				Intent intent = new Intent();
				intent.putExtra("name", model.getName());
				intent.putExtra("phone", model.getPhone());
				// The caller gets Constant.RESPONSED_Contact with extras "name" and "phone" (11
				// digits).
				setResult(Constant.RESPONSED_Contact, intent);
				finish();
			}
		});
		list.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list);
		new Head(this, "通讯录").initHead(true);
		MyApplication.getInstance().addActivity(this);
		initview();
	}
}
