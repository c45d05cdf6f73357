/*
 * Opens the bundled area database through DBManager and checks that a city's district list starts
 * with an 所有 entry of id 0, ahead of its districts.
 */
package com.quarebex.jerrypartner.db;

import static org.junit.Assert.assertEquals;

import com.quarebex.jerrypartner.common.domain.Area;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void districtsOfACityFollowTheAllEntry() {
		new File(DBManager.DB_PATH).mkdirs(); // Android creates the app's data folder
		// Removing any file left by an earlier run gives openDatabase the same start each time.
		new File(DBManager.DB_PATH, DBManager.DB_NAME).delete();
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.openDatabase();
		List<Area> areas = db.getArea(330200);
		assertEquals(5, areas.size());
		assertEquals("所有", areas.get(0).getName());
		assertEquals(0, areas.get(0).getAreaid());
		assertEquals("海曙区", areas.get(1).getName());
		assertEquals(330203, areas.get(1).getAreaid());
	}
}
