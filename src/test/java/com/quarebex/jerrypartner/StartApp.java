/*
 * Walks one path through the app and prints the visible texts of each screen it reaches: the
 * splash, the login screen, the city grid, the login screen again after a city is picked, and the
 * index screen. Each step uses next() from JobTestBase, which waits until the current screen has
 * started the following one and then builds it. show() returns its activity so the calls can nest.
 * texts() walks the view tree depth first, collecting shown text.
 */
package com.quarebex.jerrypartner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quarebex.jerrypartner.activity.AppStartActivity;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.activity.RootRegionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app (README): the stand-in server, the app's data folder (JobTestBase), AppStartActivity
 * as the launcher would, and prints each screen it reaches. Not part of `mvn test` (surefire excludes).
 */
public class StartApp extends JobTestBase {

	@Test
	public void start() {
		Activity splash = show(Robolectric.buildActivity(AppStartActivity.class).setup().get());
		// The splash posts its move on a delay, so the looper is run three seconds ahead before
		// any next activity can be found.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash's postDelayed
		// Here the login screen itself starts the city list before anything is typed; show prints
		// the login screen first and marks it if it finished at once.
		RootRegionActivity region = next(show(next(splash, LoginActivity.class)), RootRegionActivity.class);
		GridView grid = region.findViewById(R.id.root_region_grid);
		// The grid fills from a server reply, so its first child must exist before it is printed
		// or clicked.
		waitFor(() -> grid.getChildCount() > 0);
		show(region);
		grid.performItemClick(grid.getChildAt(0), 0, 0); // the first city, as a user would pick it
		LoginActivity login = next(region, LoginActivity.class);
		((EditText) show(login).findViewById(R.id.login_edit_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_edit_password)).setText("123456");
		login.findViewById(R.id.login_btn_login).performClick();
		show(next(login, IndexActivity.class));
	}

	private static Activity show(Activity a) {
		StringBuilder sb = new StringBuilder("\n== screen: " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished at once)" : ""));
		texts(a.getWindow().getDecorView(), sb);
		System.out.println(sb);
		return a;
	}

	private static void texts(View v, StringBuilder sb) {
		// A hidden view is skipped with all its children.
		if (!v.isShown()) return;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
		} else if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty field prints its hint in brackets, so an untouched form still shows what it
			// asks for.
			if (t.length() > 0) sb.append("\n   ").append(t.getText());
			else if (t.getHint() != null) sb.append("\n   [").append(t.getHint()).append(']');
		}
	}
}
