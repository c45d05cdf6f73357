/*
 * Checks ResultUtil.dealResponse on reply bodies: status 1 gives true, while status 0, status -1
 * and a non-JSON body give false. Status 1 and status 0 raise no toast; status -1 toasts the
 * reply's errorMessage as it stands.
 */
package com.quarebex.jerrypartner.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultUtilTest {

	@Test
	public void onlyStatusOneIsSuccessAndMinusOneToastsTheServersMessage() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		assertTrue(ResultUtil.dealResponse(c, "{\"status\":1,\"errorMessage\":\"\"}"));
		assertNull(ShadowToast.getLatestToast());
		assertFalse(ResultUtil.dealResponse(c, "{\"status\":0,\"errorMessage\":\"x\"}"));
		assertNull(ShadowToast.getLatestToast());
		assertFalse(ResultUtil.dealResponse(c, "<html>"));
		// The toast asserted next comes from this -1 reply and carries its errorMessage.
		assertFalse(ResultUtil.dealResponse(c, "{\"status\":-1,\"errorMessage\":\"密码错误\"}"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}
}
