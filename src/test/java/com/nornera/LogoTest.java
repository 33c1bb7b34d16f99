/*
 * Checks the splash screen Logo and its hand-off to the list. Its loading dialog is the latest
 * dialog and is showing at first. Once Bench.splashDone reaches Glsb, Logo is finishing, the
 * dialog is hidden, and the list has a two-page ViewPager plus both list views.
 */
package com.nornera;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class LogoTest {
	@After
	public void stop() throws Exception {
		Bench.stop();
	}

	@Test
	public void splashShowsLoadingThenDeviceListWithTwoPages() throws Exception {
		Bench.server("acc", new Device("0001000000000001", "灯"));
		Logo logo = Bench.logo();
		assertSame(logo.loadDialog, ShadowDialog.getLatestDialog());
		assertTrue(logo.loadDialog.isShowing());
		Glsb list = Bench.splashDone(logo);
		assertTrue(logo.isFinishing());
		assertFalse(logo.loadDialog.isShowing());
		assertEquals(2, ((ViewPager) list.findViewById(R.id.sy_sz)).getAdapter().getCount());
		assertNotNull(list.findViewById(R.id.reflistv));
		assertNotNull(list.findViewById(R.id.listsz));
	}
}
