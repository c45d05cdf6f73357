package com.quarebex.jerrypartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.db.DBManager;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Runs each job test against a fresh stand-in API server that the JVM's proxy points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(0).useAsProxy();
		new File(DBManager.DB_PATH).mkdirs(); // Android creates the app's data folder
		NetUtil.getIMAGE_LOADER(RuntimeEnvironment.getApplication());
		Constant.user = null;
		Constant.cells.clear(); // the chosen houses and house list, as at a fresh app start
		Constant.houses = null;
		Constant.maps = null;
	}

	/**
	 * Replies and image loads still on their way land in this test: Robolectric's set-up of the
	 * next one runs what is left on the main looper before there is an application.
	 */
	@After
	public void stopServer() {
		server.stop();
		waitFor(() -> workersIdle() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Whether every pool thread but this one waits for a task, so none can still post to the main looper. */
	private static boolean workersIdle() {
		return Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
				&& poolMethod(t.getValue(), "runWorker") && !poolMethod(t.getValue(), "getTask"));
	}

	private static boolean poolMethod(StackTraceElement[] stack, String method) {
		return Arrays.stream(stack).anyMatch(f -> f.getClassName().equals(ThreadPoolExecutor.class.getName()) && f.getMethodName().equals(method));
	}

	/** The seed account as the login reply gives it, as if it had logged in. */
	protected User loginSeedUser() {
		JsonObject row = server.store().find("users", "uid", 1);
		Constant.user = new Gson().fromJson(row, User.class);
		Constant.cityId = Constant.user.getCid();
		return Constant.user;
	}

	/** Runs the main looper until the condition holds, as replies arrive from the server. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The network is back after server.stop(): a new stand-in server with fresh seed data. */
	protected void restartServer() throws Exception {
		server = ApiServer.start(0).useAsProxy();
	}

	/** Takes the device's network away, or gives it back, as the connectivity service reports it. */
	protected static void network(boolean on) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(on);
	}

	/** With no network at all, a pull-down and a pull-up (page 2) each close their refresh before any request, and say so. */
	protected void offlineRefreshesClose(ListView list) {
		PullToRefreshView pull = (PullToRefreshView) list.getParent();
		network(false);
		pull.headerRefreshing();
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
		pullUp(list);
		assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());
		failed("请检查网络");
		network(true);
	}

	/** A request that could not reach the server: the toast says so and no progress dialog stays (the toast is then cleared for the next one). */
	protected void failed(String toast) {
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ProUtil.pd != null && ProUtil.pd.isShowing());
		ShadowToast.reset();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Row position of the list as the list's adapter draws it. */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens a filter's pop-up and taps its row. */
	protected static void filter(Activity a, int button, int position) {
		a.findViewById(button).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		row((ListView) pop.getContentView().findViewById(R.id.pop_listview), position).performClick();
	}

	/** Scrolls the list to its end and drags a finger up over the pull view, as a user pulls up. */
	protected void pullUp(ListView list) {
		PullToRefreshView pull = (PullToRefreshView) list.getParent();
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}}) {
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], pull.getWidth() / 2f, pull.getHeight() * 0.8f - e[1] * 100, 0);
			pull.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** Robolectric's TabHost starts no child activity: the tab's screen is started with the tab's intent, as the tab would. */
	protected static <T extends Activity> ActivityController<T> tab(TabActivity index, String tag, Class<T> cls) {
		Intent i = shadowOf(shadowOf(index.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return Robolectric.buildActivity(cls, i).setup();
	}

	/** Gives the host's address book these contacts, each {name, number as people store it}. */
	protected static void addressBook(String[]... contacts) {
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(cols);
				for (String[] contact : contacts) c.addRow(contact);
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	/** Hands the finished activity's result back to the one that started it for a result. */
	protected static void result(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Waits for the activity to start another one, then starts that one as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertTrue(found[0].getComponent().getClassName(),
				found[0].getComponent().getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, found[0]).setup().get();
	}
}
