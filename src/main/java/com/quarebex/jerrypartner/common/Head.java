/*
 * Drives an activity's shared title bar. A constructor only stores the activity and the title
 * text. initHead then looks up the back icon, target icon, right-hand text button and title view
 * by id, and the setters change those views later. initHead must be called after the activity's
 * layout with these ids is set and before any setter, because every setter uses a view that
 * initHead fills in.
 */
package com.quarebex.jerrypartner.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;

public class Head {
	private TextView btn; // 注册（退出）
	private TextView titleName;
	private TextView login;
	private Activity activity;
	private String title;
	private ImageView backView;//返回键
	private ImageView target;//目标选择
	public TextView getBtn() {
		return btn;
	}
	public ImageView getTarget() {
		return target;
	}
	public Head(Activity activity,String title) {
		this.activity = activity;
		this.title = title;
	}
	/**
	 * The third argument is ignored, and name becomes the text shown in the title.
	 */
	public Head(Activity activity,String name,String title) {
		this.activity = activity;
		this.title = name;
	}
	/**
	 * The title stays null here, so initHead puts null text into the title view.
	 */
	public Head(Activity activity,boolean isdd) {
		this.activity = activity;
	}
	/**
	 * 初始化头部
	 */
	public void initHead(boolean isclicked) {
		backView = (ImageView) activity.findViewById(R.id.head_back);
		target = (ImageView) activity.findViewById(R.id.head_targer);
		// The click listener is still attached below, but a GONE view cannot be tapped, so it only
		// matters while the view is visible.
		if( !isclicked)//设置返回键是否显示
		{
			backView.setVisibility(View.GONE);}
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();// 按返回键退出
			}
		});
		btn = (TextView) activity.findViewById(R.id.head_r_tv);
		// login and btn point to the same view, so setBtnName changes the same text as setBtn but
		// leaves it hidden until setBtn is called.
		login = btn;
		btn.setVisibility(View.GONE);
		titleName = (TextView) activity.findViewById(R.id.head_title);
		titleName.setText(title);
	}
	
	public void setBtn(String s) {
		btn.setVisibility(View.VISIBLE);
		btn.setText(s);
	}

	public void setBtnName(String s) {
		login.setText(s);
	}

	public void setHeadTitle(String title2) {
		titleName.setText(title2);
	}
	public void setVisi(){
		target.setVisibility(View.VISIBLE);
	}
}
