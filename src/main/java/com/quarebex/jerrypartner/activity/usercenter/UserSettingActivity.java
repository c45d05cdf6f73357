/*
 * Profile screen filled from Constant.user: the head image, real name, sex as text and mobile
 * number. Tapping the name row opens UpdateFriendNameActivity for a result. When it answers with
 * Constant.RESPONSED_UpdateName, the returned "name" is written into Constant.user and the label,
 * so other screens that read Constant.user see the new name.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.UpdateFriendNameActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.StringUtil;

/**
 * 个人资料
 */
public class UserSettingActivity extends BaseActivity {
	private ImageView headimage;
	private RelativeLayout rel_name;
	private TextView tv_name, tv_sex, tv_mobile;

	private void initview() {
		headimage = (ImageView) findViewById(R.id.user_setting_pic);
		rel_name = (RelativeLayout) findViewById(R.id.user_setting_rel_name);
		tv_name = (TextView) findViewById(R.id.user_setting_tv_name);
		tv_sex = (TextView) findViewById(R.id.user_setting_tv_sex);
		tv_mobile = (TextView) findViewById(R.id.user_setting_tv_mobile);
		rel_name.setOnClickListener(this);
		// Constant.user must already be set by login, or the reads below fail.
		User user = Constant.user;
		// The image address is the image host followed by the user's headimage path.
		NetUtil.getIMAGE_LOADER(this).displayImage(
				"http://api.app.example/" + user.getHeadimage(), headimage,
				NetUtil.getLOAD_IMAGENOCORN());
		tv_name.setText(user.getRealname());
		// The sex is stored as a number and shown through StringUtil.IntToString.
		tv_sex.setText(StringUtil.IntToString(user.getSex()));
		tv_mobile.setText(user.getMobile());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_setting_rel_name:
			startActivityForResult(new Intent(this, UpdateFriendNameActivity.class),
					Constant.REQUEST_UpdateName);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, and a matching result must carry extras with "name".
		if (resultCode == Constant.RESPONSED_UpdateName) {
			Constant.user.setRealname(data.getExtras().getString("name"));
			tv_name.setText(Constant.user.getRealname());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting);
		new Head(this, "个人资料").initHead(true);
		MyApplication.getInstance().addActivity(this);
		initview();
	}
}
