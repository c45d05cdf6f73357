package com.quarebex.jerrypartner.customer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.JobTestBase;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.common.util.ProUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The 客户 tab of the logged-in seed user, and reading and tapping its rows, dialogs and results. */
abstract class CustomerBase extends JobTestBase {

	CustomerActivity customers() {
		loginSeedUser();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		CustomerActivity a = tab(index, "video", CustomerActivity.class).get();
		replied();
		return a;
	}

	/** Waits until the reply to the request behind the progress dialog has come. */
	void replied() {
		waitFor(() -> !ProUtil.pd.isShowing());
	}

	/** Searches the list for the name, as the user finds a customer, and gives its row. */
	View find(CustomerActivity a, String name) {
		type(a, R.id.customer_edit_name, name);
		click(a, R.id.customer_img_search);
		replied();
		return shownRow(list(a), 0);
	}

	static ListView list(CustomerActivity a) {
		return a.findViewById(R.id.customer_list_view);
	}

	/** Row pos of the list, scrolled into view. */
	View shownRow(ListView list, int pos) {
		list.setSelection(pos);
		waitFor(() -> list.getFirstVisiblePosition() <= pos && pos <= list.getLastVisiblePosition());
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** The customer row's status and button texts. */
	static String state(View row) {
		return text(row, R.id.customer_item_status) + "/" + text(row, R.id.customer_item_btn);
	}

	/** Taps the row's button, which starts the customer's next step. */
	static void step(View row) {
		row.findViewById(R.id.customer_item_btn).performClick();
	}

	JsonObject customer(int crid) {
		return server.store().find("customers", "crid", crid);
	}

	/** The state of the customer's newest timeline row. */
	int lastStep(int crid) {
		var rows = server.store().where("processes", "crid", crid);
		return rows.get(rows.size() - 1).get("state").getAsInt();
	}

	/** All texts of the latest dialog, joined by "|". */
	static String dialog() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Taps the latest dialog's button that reads label. */
	static void tap(String label) {
		assertEquals(true, tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
	}

	private static boolean tap(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i), label)) return true;
		}
		return false;
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

}
