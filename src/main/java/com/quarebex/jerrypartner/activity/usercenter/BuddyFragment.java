/*
 * Buddy list fragment whose endpoint is Url.IP plus Url.USER_HB; the loading and paging come from
 * SuperBuddyFragment.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;

import com.quarebex.jerrypartner.common.Url;

/**
 * 我的小伙伴（按排序规则分页）
 */
public class BuddyFragment extends SuperBuddyFragment {

	@Override
	protected String url() {
		return Url.IP + Url.USER_HB;
	}

	public static BuddyFragment newInstance(int sort) {
		BuddyFragment fragment = new BuddyFragment();
		Bundle args = new Bundle();
		// The sort value is stored under the argument key "url".
		args.putInt("url", sort);
		fragment.setArguments(args);
		return fragment;
	}
}
