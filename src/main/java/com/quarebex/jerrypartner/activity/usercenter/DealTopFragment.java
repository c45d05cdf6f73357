/*
 * Deal ranking. It reuses VisitedTopFragment's loading and pull-down refresh and overrides only
 * the endpoint and the adapter, which turns "result" entries into DealSort objects.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.common.Url;
import com.quarebex.jerrypartner.common.adapter.TopDealAdapter;
import com.quarebex.jerrypartner.common.domain.DealSort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 成交排行
 */
public class DealTopFragment extends VisitedTopFragment {

	@Override
	protected String url() {
		return Url.IP + Url.USER_DEALSORT;
	}

	@Override
	protected ListAdapter adapter(JSONArray array) throws JSONException {
		List<DealSort> sorts = new ArrayList<DealSort>();
		for (int i = 0; i < array.length(); i++) {
			// Each element of "result" is turned back into JSON text and read by Gson as one
			// DealSort, in server order.
			sorts.add(new Gson().fromJson(array.getJSONObject(i).toString(), DealSort.class));
		}
		// Runs inside the request callback, so the context comes from the fragment's activity at
		// that moment.
		return new TopDealAdapter(getActivity(), sorts, 1);
	}
}
