package com.quarebex.jerrypartner.usercenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.JobTestBase;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserCenterActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opens the 我的 tab for a logged-in user and reads the screens' lists. */
abstract class UserCenterTestBase extends JobTestBase {

	/** The user as logged in (the server marks them online), then the 我的 tab as IndexActivity opens it. */
	UserCenterActivity userCenter(int uid) {
		Constant.bank = -1;
		Constant.mybank = null;
		Constant.msg = null;
		JsonObject row = server.store().find("users", "uid", uid);
		row.addProperty("online", 1);
		Constant.user = new Gson().fromJson(row, User.class);
		Constant.cityId = Constant.user.getCid();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.navigation_setting).performClick();
		TabHost host = index.getTabHost();
		assertEquals(3, host.getCurrentTab());
		return tab(index, "setting", UserCenterActivity.class).get();
	}

	/** The view of the pager's page i, once its fragment has made it. */
	View page(FragmentActivity a, int pager, int i) {
		Fragment f = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(pager)).getAdapter()).getItem(i);
		waitFor(() -> f.getView() != null);
		return f.getView();
	}

	/** Once the list has rows, the text of view id in each row. */
	List<String> rows(ListView list, int id) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** The list's pull view, pulled down (header) or up (footer) as a user does. */
	static void pull(ListView list, boolean down) {
		PullToRefreshView pull = (PullToRefreshView) list.getParent();
		if (down) pull.headerRefreshing();
		else pull.footerRefreshing();
	}

	/** Whether the list's pull view still shows its header or footer line (its first and last child). */
	static boolean refreshing(ListView list) {
		ViewGroup pull = (ViewGroup) list.getParent();
		return pull.getChildAt(0).getVisibility() == View.VISIBLE || pull.getChildAt(pull.getChildCount() - 1).getVisibility() == View.VISIBLE;
	}
}
