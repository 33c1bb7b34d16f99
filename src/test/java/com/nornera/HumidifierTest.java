/*
 * Drives the humidifier screens Device_jsq and Jsq under Robolectric against a Device object
 * served by Bench. Each test clicks a control, then polls with Bench.until until both the device's
 * char fields and the views agree. Each test sets the Device fields before opening a screen, so
 * the first reply already carries them. The @After hook stops whatever Bench started so state does
 * not reach the next test. noAnswer opens screens without starting Bench.server and checks that
 * they give up, show a timeout toast and leave no thread throwing.
 */
package com.nornera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class HumidifierTest {
	/**
	 * JUnit builds a fresh test instance per test method, so changes one test makes to this Device
	 * never reach another.
	 */
	Device d = new Device("0002000000000001", "加湿器");

	@After
	public void stop() throws Exception {
		Bench.stop();
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	@Test
	public void deviceJsq() throws Exception {
		d.power = '1';
		d.level = '1';
		d.anion = '1';
		Device_jsq j = KzTest.open(d, false);
		Dialog l = ShadowDialog.getLatestDialog();
		assertTrue(l instanceof LoadingDialog);
		// Waits on both the dialog and the activity's field, so the checks below run only after
		// the loading phase has ended on both sides.
		Bench.until(() -> !l.isShowing() && j.progressDialog == null);
		assertTrue(shown(j.panelGroupB1) && shown(j.panelTensLeft2) && shown(j.panelOnesLeft3));
		assertTrue(shown(j.modePanelA1) && shown(j.panelGroupC) && j.kz_wl.isEnabled());
		j.kz_kg.performClick();
		// exchangeDone == 1 is checked with the device field, so the wait covers the screen's own
		// round trip and not only the device's change.
		Bench.until(() -> d.power == '0' && j.exchangeDone == 1 && !shown(j.panelGroupB1) && !j.kz_wl.isEnabled());
		j.kz_kg.performClick();
		Bench.until(() -> d.power == '1' && j.exchangeDone == 1 && shown(j.panelGroupB1));
		j.kz_wsd.performClick();
		Bench.until(() -> d.display == '0' && shown(j.panelGroupB3) && shown(j.panelTensLeft4) && shown(j.panelOnesRight0));
		j.kz_flz.performClick();
		Bench.until(() -> d.anion == '0' && j.exchangeDone == 1 && !shown(j.panelGroupC));
		// Next mist level wraps through '0', '1', '2': with level '1' set above, n = '0' + (1 + 1)
		// % 3 = '2', and from '2' it would wrap to '0'.
		char n = (char) ('0' + (d.level - '0' + 1) % 3);
		View[] mist = {j.modePanelA0, j.modePanelA1, j.modePanelA2};
		j.kz_wl.performClick();
		// Advances the main looper clock by 2.5 s so tasks the click posted with a delay get to
		// run before the polling starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		// mist[(n - '0' + 2) % 3] is the previous level's panel: for n = '2' it is index 1,
		// modePanelA1, which must now be hidden.
		Bench.until(() -> d.level == n && j.exchangeDone == 1 && shown(mist[n - '0']) && !shown(mist[(n - '0' + 2) % 3]));
		// The running flag is changed on the device side and pushed unprompted, so the screen must
		// react to an update it did not ask for.
		d.running = '0';
		Bench.server.push(d);
		Bench.until(() -> shown(j.panelGroupB0) && !j.kz_kg.isEnabled() && !shown(j.panelGroupB1));
		KzTest.leaves(j, j.findViewById(R.id.kz_ds), Ds_rw.class);
		// The saveState value asserted after leaving for Ds_rw differs per screen: 2 here and in
		// jsq, 1 for Kz and 3 for Kz_3xkg.
		assertEquals(2, Protocol.saveState);
		KzTest.leaves(j, j.title_l, Glsb.class);
		assertFalse(Protocol.isSendFlag());
	}

	@Test
	public void jsq() throws Exception {
		d.power = '1';
		d.anion = '1';
		Bench.server("acc", d);
		Bench.logo();
		Protocol.currentMac = d.id;
		Jsq j = Robolectric.buildActivity(Jsq.class).setup().get();
		Dialog l = ShadowDialog.getLatestDialog();
		assertTrue(l instanceof LoadingDialog);
		Bench.until(() -> !l.isShowing() && j.loadDialog == null);
		// Exact strings including the padding spaces, so any change in how humidity and
		// temperature are laid out fails here.
		assertEquals("     40%         ", j.v3_sd.getText().toString());
		assertEquals("     25\u00b0         ", j.v3_wd.getText().toString());
		j.v3_bg1.performClick();
		Bench.until(() -> d.power == '0' && j.exchangeDone == 1 && j.v3_sd.getText().toString().contains("--"));
		j.v3_bg1.performClick();
		Bench.until(() -> d.power == '1' && j.exchangeDone == 1 && j.v3_sd.getText().toString().contains("40"));
		TextView[] lv = {j.v3_qdx3, j.v3_qdx2, j.v3_qdx1};
		// lv runs from v3_qdx3 down to v3_qdx1, so index i must give level char '0' + i and
		// data_lv equal to i.
		for (int i = 0; i < 3; i++) {
			char c = (char) ('0' + i);
			lv[i].performClick();
			Bench.until(() -> d.level == c && j.exchangeDone == 1 && j.data_lv == c - '0');
		}
		j.v3_flz.performClick();
		Bench.until(() -> d.anion == '0' && j.exchangeDone == 1 && j.data_air == 0);
		KzTest.leaves(j, j.v3_qdx5, Ds_rw.class);
		assertEquals(2, Protocol.saveState);
	}

	@Test
	public void noAnswer() throws Exception {
		Protocol.currentMac = d.id;
		Device_jsq a = Robolectric.buildActivity(Device_jsq.class).setup().get();
		Jsq b = Robolectric.buildActivity(Jsq.class).setup().get();
		assertTrue(a.progressDialog.isShowing() && b.loadDialog.isShowing());
		// a third one is left right after a command, while it loads: nothing may throw afterwards
		List<Throwable> thrown = new Vector<>();
		// Collects uncaught exceptions from threads without their own handler, so background
		// failures fail the assertion at the end instead of being lost.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		ActivityController<Device_jsq> left = Robolectric.buildActivity(Device_jsq.class).setup();
		left.get().kz_flz.performClick();
		KzTest.leaves(left.get(), left.get().title_l, Glsb.class);
		// Takes the third activity through pause, stop and destroy while its command is still
		// pending.
		left.pause().stop().destroy();
		// Real-time sleep gives the pending requests time to run out before the timeout state is
		// checked.
		Thread.sleep(10000);
		Bench.until(() -> a.progressDialog == null && b.loadDialog == null && b.exchangeDone == 1 && a.exchangeDone == 1);
		assertEquals("网络超时", ShadowToast.getTextOfLatestToast());
		// Waits until no InitThread3 or SendAndWaitThread is alive, so anything they throw on the
		// way out is collected before the handler is reset.
		Bench.until(() -> !Bench.running(InitThread3.class) && !Bench.running(SendAndWaitThread.class));
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("[]", thrown.toString());
	}
}
