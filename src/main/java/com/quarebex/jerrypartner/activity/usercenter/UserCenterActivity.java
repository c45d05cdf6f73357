/*
 * Shows the signed-in user's profile page. On each start it reads the shared user from Constant
 * and fills in the name, amounts, role label and verification label, then hides rows according to
 * the role level. Clicks on the rows go through onClick, which opens other screens or starts one
 * of two background POST requests: one fetches a service phone number and dials it, the other
 * fetches share content, caches it in Constant.msg and shows a share popup. A third POST, sent
 * from onStart, fills the unread-message badge. The activity also receives share outcomes as the
 * PlatformActionListener.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.activity.customer.ApplyRzActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.domain.ShareMsg;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.share.SharePopupWindow;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.BadgeView;

import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every clickable view in initview, and as the share listener
 * in showShare, so all of those callbacks land here.
 */
public class UserCenterActivity extends BaseActivity implements
		PlatformActionListener {
	private RelativeLayout rel_wdzh, rel_wdyj, rel_wdjk, rel_xhb, rel_xx,
			rel_userseMsg, rel_yjhy, rel_fw, rel_setting, rel_sort;
	private LinearLayout lin_money, lin_jj;
	private TextView tv_name, tv_balance, tv_yj, tv_hj, tv_xhb, tv_hb, tv_role,
			tv_rz;
	private ImageView headimage;
	/**
	 * Snapshot of Constant.user taken in each onStart; it stays null while nobody is logged in,
	 * and goRz and the bonus row read it directly.
	 */
	private User user;
	/**
	 * Replaced by a new popup on each call to showShare.
	 */
	private SharePopupWindow share;// 弹出框
	private ImageView line;
	/**
	 * Overlaid on the message row in initview; getNewsData sets its content.
	 */
	BadgeView badge;

	/**
	 * Must run after setContentView, because findViewById only searches the layout set there;
	 * onStart depends on the fields filled here.
	 */
	private void initview() {
		// 用户头像，用户名等
		rel_userseMsg = (RelativeLayout) findViewById(R.id.usercenter_user_msg);
		// 我的账户
		rel_wdzh = (RelativeLayout) findViewById(R.id.user_center_wdzh);
		// 我的佣金
		rel_wdyj = (RelativeLayout) findViewById(R.id.user_center_wdyj);
		// 伯乐奖
		rel_wdjk = (RelativeLayout) findViewById(R.id.user_center_wdjk);
		// 我的小伙伴
		rel_xhb = (RelativeLayout) findViewById(R.id.user_center_wdxhb);
		// 消息
		rel_xx = (RelativeLayout) findViewById(R.id.user_center_xx);
		// 邀请好友
		rel_yjhy = (RelativeLayout) findViewById(R.id.user_center_yjhy);
		// 联系服务
		rel_fw = (RelativeLayout) findViewById(R.id.user_center_lxfw);
		lin_money = (LinearLayout) findViewById(R.id.lin_money);
		tv_role = (TextView) findViewById(R.id.user_center_role);
		line=(ImageView)findViewById(R.id.lin_image);
		// 设置
		rel_setting = (RelativeLayout) findViewById(R.id.user_center_setting);
		// 排行榜
		rel_sort = (RelativeLayout) findViewById(R.id.user_center_phb);
		headimage = (ImageView) findViewById(R.id.user_center_pic);
		tv_name = (TextView) findViewById(R.id.user_center_tv_name);
		// 我的账户
		tv_balance = (TextView) findViewById(R.id.user_center_tv_myzh);
		// 我的佣金
		tv_yj = (TextView) findViewById(R.id.user_center_tv_myyj);
		// 伯乐奖
		tv_hj = (TextView) findViewById(R.id.user_center_tv_myhj);
		// 我的小伙伴
		tv_xhb = (TextView) findViewById(R.id.user_center_tv_myxhb);
		// 红包数
		tv_hb = (TextView) findViewById(R.id.user_center_tv_myhb);
		// 认证
		tv_rz = (TextView) findViewById(R.id.user_center_tv_rz);
		lin_jj = (LinearLayout) findViewById(R.id.user_center_lin_jj);
		// 消息提醒设置
		badge = new BadgeView(this);
		// Attaches the badge to the message row so the count appears over that row.
		badge.setTargetView(rel_xx);
		// Every clickable view uses this activity as its listener, so each view id needs a case in
		// onClick to do anything.
		rel_userseMsg.setOnClickListener(this);
		rel_wdzh.setOnClickListener(this);
		rel_wdyj.setOnClickListener(this);
		rel_wdjk.setOnClickListener(this);
		rel_xhb.setOnClickListener(this);
		rel_xx.setOnClickListener(this);
		rel_yjhy.setOnClickListener(this);
		rel_fw.setOnClickListener(this);
		rel_setting.setOnClickListener(this);
		lin_jj.setOnClickListener(this);
		tv_rz.setOnClickListener(this);
		rel_sort.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity sees the click first; ids not listed below fall to default and do nothing.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.usercenter_user_msg:
			// A null shared user means nobody is logged in, so the profile header opens login
			// instead of the user settings screen.
			if (Constant.user == null) {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				startActivity(new Intent(this, UserSettingActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.user_center_xx:
			// 个人消息
			startActivity(new Intent(this, MyMsgActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.user_center_lin_jj:
			Toast.makeText(getApplicationContext(),
					"该笔奖金会在您下笔订单成交的时候打入您的账户", Toast.LENGTH_LONG).show();
			break;
		case R.id.user_center_wdzh:
			startActivity(new Intent(this, MyAccountActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.user_center_wdxhb:

			// Role level 1 gets the superbuddy list; every other level gets the normal buddy list.
			if (Constant.user.getRolelevel() == 1) {
				startActivity(new Intent(this, SuperbuddyActivity.class));
			} else {
				startActivity(new Intent(this, MybuddyActivity.class));
			}
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.user_center_wdjk:
			// A zero bonus shows a toast instead of opening the list, matching onStart, which
			// shows empty text for zero.
			if (user.getBlackcommission() == 0) {
				Toast.makeText(getApplicationContext(), "您目前没有伯乐奖", Toast.LENGTH_LONG).show();
			} else {
				startActivity(new Intent(this, MyBlackActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.user_center_phb:
			startActivity(new Intent(this, MyTop.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.user_center_setting:
			startActivity(new Intent(this, SettingActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.user_center_tv_rz:
			goRz();
			break;
		case R.id.user_center_wdyj:
			startActivity(new Intent(this, MyCommission.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.user_center_yjhy:
			// Share content is fetched only while Constant.msg is null; after the first successful
			// fetch, later taps reuse the cached message without a request.
			if (Constant.msg == null) {
				getMsg();
			} else {
				showShare(Constant.msg);
			}
			break;
		case R.id.user_center_lxfw:
			Lxfw();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the user's city id with a progress dialog showing. If the response is accepted, it
	 * dials the returned number with ACTION_CALL, which places the call directly rather than
	 * opening the dialer.
	 */
	private void Lxfw() {
		AjaxParams params = new AjaxParams();
		FinalHttp http = new FinalHttp();
		params.put("cityid", Constant.user.getCid() + "");
		ProUtil.startProdio(this, "加载中", "数据加载中");
		http.post("http://api.app.example/user/user/salestelephone", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// The dialog is dismissed before parsing so that a JSON error still clears it.
					ProUtil.dismisProdio();
					System.out.println("联系返回来的：" + t.toString());
					JSONObject ob = new JSONObject(t.toString());
					// Only when ResultUtil accepts the response is the result field read as a
					// phone number; otherwise nothing is dialed.
					if (ResultUtil.dealResponse(UserCenterActivity.this, ob)) {
						String phone = ob.getString("result");
						// A result of 12345 becomes the URI tel:12345.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phone));
						startActivity(intent);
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
		setContentView(R.layout.user_center);
		new Head(this, "用户中心").initHead(false);
		// Adds this activity to the application's activity list.
		MyApplication.getInstance().addActivity(this);
		initview();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so returning from login, settings or
		// verification refreshes every label from the current shared user.
		user = Constant.user;
		// When nobody is logged in, login is opened but the method keeps running: getNewsData is
		// still sent, and the null check below skips filling the views.
		if (Constant.user == null) {
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		getNewsData();// 通知数
		if (user != null) {
			// 加载头像
			ImageLoader.getInstance().displayImage(
					"http://api.app.example/" + user.getHeadimage(), headimage,
					NetUtil.getLOAD_IMAGE());
			// 姓名等
			tv_name.setText(user.getRealname());
			// 红包数量
			tv_hb.setText(user.getRedbag() + "");
			// Only role levels 1, 2, 4 and 5 are handled; any other value leaves the role label
			// and row visibility as the layout set them. Apart from lin_money for level 5, nothing
			// hidden here is made visible again.
			switch (user.getRolelevel()) {
			case 1:
				tv_role.setText("超级经纪人");
				rel_wdjk.setVisibility(View.GONE);
				tv_rz.setVisibility(View.GONE);
				break;
			case 2:
				tv_role.setText("独立经纪人");
				break;
			case 4:
				tv_role.setText("中介经纪人");
				lin_money.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				rel_xhb.setVisibility(View.GONE);
				rel_wdjk.setVisibility(View.GONE);
				rel_wdzh.setVisibility(View.GONE);
				tv_rz.setVisibility(View.GONE);
				break;
			case 5:
				tv_role.setText("公司经纪人");
				lin_money.setVisibility(View.VISIBLE);
				line.setVisibility(View.GONE);
				rel_wdzh.setVisibility(View.GONE);
				rel_xhb.setVisibility(View.GONE);
				rel_wdjk.setVisibility(View.GONE);
				tv_rz.setVisibility(View.GONE);
				break;
			}
			// 认证
			switch (user.getAuthentication()) {
			// Authentication codes -1, 0, 1 and 2 map to failed, not verified, verified and
			// pending; goRz acts on the same codes.
			case -1:
				tv_rz.setText("[认证失败]");
				break;
			case 0:
				tv_rz.setText("[未认证]");
				break;
			case 1:
				tv_rz.setText("[已认证]");
				break;
			case 2:
				tv_rz.setText("[认证中]");
				break;
			}
			// 余额
			if (user.getAccountbalance() != 0) {
				// A nonzero balance gets a yuan sign in front; zero shows empty text.
				tv_balance.setText("￥" + user.getAccountbalance() + "");
			} else {
				tv_balance.setText("");
			}

			// 伯乐奖
			if (user.getBlackcommission() == 0) {
				tv_hj.setText("");
			} else {
				tv_hj.setText("￥" + user.getBlackcommission());
			}
			// 我的小伙伴
			if (user.getMybuddy() == 0) {
				tv_xhb.setText("");
			} else {
				tv_xhb.setText(user.getMybuddy() + "");
			}

			// A zero commission shows the text 0, while zero bonus and buddy counts show empty
			// text.
			if (user.getCommission() == 0) {
				tv_yj.setText("0");
			} else {
				tv_yj.setText("￥" + user.getCommission());
			}
		}
	}

	// 获取通知消息数量
	private void getNewsData() {
		// Sends no parameters and has no failure handler, so a network error leaves the badge as
		// it was.
		AjaxParams params = new AjaxParams();
		FinalHttp http = new FinalHttp();
		http.post("http://api.app.example/user/user/messagenum", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// 解析收到的结果，并且设置消息提示
				try {
					JSONObject p = new JSONObject(t.toString());
					// The count is only read when status is 1.
					if (p.getInt("status") == 1) {
						// 设置小红点
						int m = p.getInt("num");

						// Counts of 100 or more call setBadgeCount(1); anything below 100,
						// including zero, is shown as text. For example, 7 shows "7" and 150 calls
						// setBadgeCount(1).
						if (m > 0 && m >= 100) {
							badge.setBadgeCount(1);
						} else {
							badge.setText(m + "");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 分享操作
	private void showShare(ShareMsg shareMsg) {
		// The SDK is initialised before the popup is built, on every share.
		ShareSDK.initSDK(this);
		share = new SharePopupWindow(getApplicationContext(), shareMsg);
		share.setPlatformActionListener(this);
		share.showShareWindow();
		// Shows the popup anchored to the bottom of the view with id main.
		share.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}

	// 点击认证按钮
	private void goRz() {
		// Codes -1 and 0 open the verification form with request code 100. Code 1 only resets the
		// label, and code 2 resets the label and shows a waiting toast.
		switch (user.getAuthentication()) {
		case -1:
			startActivityForResult(new Intent(this, ApplyRzActivity.class), 100);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case 0:
			tv_rz.setText("[未认证]");
			startActivityForResult(new Intent(this, ApplyRzActivity.class), 100);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case 1:
			tv_rz.setText("[已认证]");
			break;
		case 2:
			tv_rz.setText("[认证中]");
			Toast.makeText(getApplicationContext(), "您的消息正在认证中，请耐心等待", Toast.LENGTH_LONG)
					.show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code. Setting the shared user's
		// authentication to 2 makes the next onStart and goRz treat the user as pending.
		if (resultCode == Constant.RESPONSED_CUSTOMERRZ) {
			tv_rz.setText("[认证中]");
			Constant.user.setAuthentication(2);
		}
	}

	/**
	 * Posts the user id with a progress dialog showing. If the response is accepted, it builds a
	 * ShareMsg from the image string and content in result, plus a fixed download link, caches it
	 * in Constant.msg and shows the share popup.
	 */
	private void getMsg() {
		AjaxParams params = new AjaxParams();
		FinalHttp http = new FinalHttp();
		params.put("uid", Constant.user.getUid() + "");
		ProUtil.startProdio(this, "加载中", "数据加载中");
		http.post("http://api.app.example/user/user/shareinfo", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					ProUtil.dismisProdio();
					System.out.println("x 详情返回来的：" + t.toString());
					JSONObject p = new JSONObject(t.toString());
					// Created before the response check, but only cached and shown when the
					// response is accepted.
					ShareMsg msg = new ShareMsg();
					if (ResultUtil.dealResponse(UserCenterActivity.this, p)) {
						JSONObject ob = p.getJSONObject("result");
						msg.setImageUrl(ob.getString("imagestring"));
						msg.setUrl("http://web.app.example/index.php?m=&&m=Admin&c=Public&a=download");
						msg.setTxt(ob.getString("content"));
						Constant.msg = msg;
						showShare(msg);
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
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// A successful share only shows a toast; nothing else is updated.
		Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Share errors and cancels are only logged, so the user sees no message for them.
		Log.d("分想失败：", action + t.toString() + platform.getContext());
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.d("分想取消：", action + platform.getName());
	}
}
