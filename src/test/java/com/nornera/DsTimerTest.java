/*
 * Robolectric tests of the timer screens for plug, humidifier and multi-socket devices reached
 * over the LAN or over the server only. Each test boots the app with Bench, opens the device's
 * control screen once its status has arrived, follows the timer button to Ds_rw, then drives
 * Ds_rw, Ds_time or Dsck. Each checks the rows drawn and the timer strings the device ends up
 * holding. Counting type-1 frames shows when an action sent nothing.
 */
package com.nornera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class DsTimerTest {
	/**
	 * The third and fourth id characters, 01, 02 and 07, are what Bench.store saves as each
	 * device's type.
	 */
	Device plug = new Device("0001000000000001", "灯"), mist = new Device("0002000000000002", "加湿"),
			strip = new Device("0007000000000003", "排插");

	@After
	public void stop() throws Exception {
		Bench.stop();
	}

	/** Starts the app with the devices on the LAN or on the server only. */
	static void boot(boolean lan, Device... ds) throws Exception {
		for (Device d : ds)
			Bench.store(d);
		// With lan set, only the LAN devices answer; otherwise only the Server on Bench knows
		// them.
		if (lan)
			Bench.devices(ds);
		else
			Bench.server("acc", ds);
		Bench.splashDone(Bench.logo());
		PrefsHelper p = new PrefsHelper(Bench.ctx());
		// On the LAN, waits until every saved IP matches the address the device answered from; on
		// the server, until connectMode is 3.
		Bench.until(() -> lan ? java.util.Arrays.stream(ds).allMatch(d -> Bench.lan.ip(d).equals(p.getIpByMac(d.id)))
				: Protocol.connectMode == 3);
	}

	/** Opens the device's control screen as the device list does, then its timer list. */
	static Ds_rw open(Device d) throws Exception {
		Protocol.currentMac = d.id;
		Protocol.deviceName = d.name;
		Protocol.setSendFlag(false);
		Protocol.busy = false;
		int t = d.type();
		Class<? extends Activity> c = t == 1 ? Kz.class : t == 2 ? Device_jsq.class : Kz_3xkg.class;
		Activity a = Robolectric.buildActivity(c).setup().get();
		// connectMode 3 selects the server buffers; otherwise the LAN buffers, which
		// WifiMonitorTask fills from index 1.
		byte[] b = Protocol.connectMode == 3 ? (t == 1 ? Protocol.socketServerBuffer : t == 2 ? Protocol.humidifierServerBuffer : Protocol.multiServerBuffer)
				: (t == 1 ? Protocol.socketLanBuffer : t == 2 ? Protocol.humidifierLanBuffer : Protocol.multiLanBuffer);
		// Compares from index 1, so index 0, the ready flag, plays no part.
		Bench.until(() -> new String(b, 1, d.status().length()).equals(d.status()));
		// Types 3 and those above 5 use the kz_3xkg_time button; types 1, 2, 4 and 5 use kz_ds.
		a.findViewById(t == 3 || t > 5 ? R.id.kz_3xkg_time : R.id.kz_ds).performClick();
		return Bench.next(a);
	}

	/** What row i of the list shows: its visible texts and icons. */
	static String row(Ds_rw r, int i) {
		ViewGroup v = (ViewGroup) r.adapter.getView(i, null, (ListView) r.findViewById(R.id.ds_rw_lsit));
		StringBuilder s = new StringBuilder();
		for (int k = 0; k < v.getChildCount(); k++) {
			View c = v.getChildAt(k);
			// Hidden children are skipped; texts are whitespace-collapsed and images named by
			// drawable entry, each followed by '|', e.g. "on:|08 : 30|...|ds_qd|".
			if (c.getVisibility() == View.VISIBLE)
				s.append(c instanceof TextView ? ((TextView) c).getText().toString().trim().replaceAll("\\s+", " ")
						: r.getResources().getResourceEntryName(shadowOf(((ImageView) c).getDrawable()).getCreatedFromResId()))
						.append('|');
		}
		return s.toString();
	}

	/** Ds_time opened from r; its pre-draw listener asks for a new layout on every frame, so frames go one by one. */
	static Ds_time time(Ds_rw r) throws Exception {
		// With the choreographer paused, frames advance only as frames() idles the looper.
		ShadowChoreographer.setPaused(true);
		return Bench.next(r);
	}

	static void frames(BooleanSupplier c) throws Exception {
		// Each step moves looper time 17 ms and sleeps 30 ms; after 300 steps, about 9 s of real
		// sleep, the assert fails.
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			Thread.sleep(30);
		}
		assertTrue(c.getAsBoolean());
	}

	static long sent(boolean lan) {
		return (lan ? Bench.lan.received : Bench.server.received).stream().filter(f -> f.type == 1).count();
	}

	@Test
	public void listsTimersOfEachTypeAndBackReturnsToItsScreen() throws Exception {
		plug.timers.add("508301010100");
		plug.timers.add("822000000011");
		mist.timers.add("507050100000100");
		strip.timers.add("708300000001101");
		boot(true, plug, mist, strip);
		Ds_rw r = open(plug);
		assertEquals(2, r.adapter.getCount());
		// 508301010100 draws as on, 08 : 30, the first, third and fifth weekdays and the enabled
		// icon ds_qd.
		assertEquals("on:|08 : 30|星期一 星期三 星期五|ds_qd|", row(r, 0));
		// With a leading 8, the row reads off and shows the disabled icon ds_gb.
		assertEquals("off:|22 : 00|星期六 星期日|ds_gb|", row(r, 1));
		((TextView) r.findViewById(R.id.title_l)).performClick();
		// The left title button goes back to Kz, the plug's control screen.
		assertEquals(Kz.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		r = open(mist);
		// The humidifier row adds three zkg_led2 icons before the enabled icon.
		assertEquals("on:|07 : 05|星期二|zkg_led2|zkg_led2|zkg_led2|ds_qd|", row(r, 0));
		r.onBackPressed();
		assertEquals(Device_jsq.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		r = open(strip);
		// The strip row shows no on/off label, only time, day and outlet icons.
		assertEquals("08 : 30|星期日|zkg_led1|zkg_led|ds_qd|", row(r, 0));
		r.onBackPressed();
		assertEquals(Kz_3xkg.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowIconEnablesAndDisablesTheTimer() throws Exception {
		plug.timers.add("508301010100");
		boot(true, plug);
		Ds_rw r = open(plug);
		// Each click sends the toggled timer; the device's copy flips its first character between
		// 5 and 6, and the row icon follows.
		r.adapter.getView(0, null, null).findViewById(R.id.ds_qd_gb).performClick();
		Bench.until(() -> row(r, 0).endsWith("ds_gb|"));
		assertEquals("608301010100", plug.timers.get(0));
		r.adapter.getView(0, null, null).findViewById(R.id.ds_qd_gb).performClick();
		Bench.until(() -> row(r, 0).endsWith("ds_qd|"));
		assertEquals("508301010100", plug.timers.get(0));
	}

	@Test
	public void longPressDeletesAfterConfirmAndCancelKeeps() throws Exception {
		strip.timers.add("508300000001101");
		strip.timers.add("722001111111000");
		boot(false, strip);
		Ds_rw r = open(strip);
		ListView lv = (ListView) r.findViewById(R.id.ds_rw_lsit);
		// Type-1 frames the server has seen before the dialog opens.
		long n = sent(false);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		// The negative button dismisses; 300 ms later no frame was sent and both timers remain.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Thread.sleep(300);
		assertEquals(n, sent(false));
		assertEquals(2, strip.timers.size());
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		// Confirming deletes row 0 on the device; the list shrinks once the answer arrives.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Bench.until(() -> r.adapter.getCount() == 1);
		assertEquals("[722001111111000]", strip.timers.toString());
		assertEquals("22 : 00|星期一 星期二 星期三 星期四 星期五 星期六 星期日|zkg_led|zkg_led|ds_qd|", row(r, 0));
	}

	@Test
	public void addsAndEditsInDsTimeAndTheListShowsThemAfterTheAnswer() throws Exception {
		strip.timers.add("508300000001101");
		boot(false, mist, strip);
		Ds_rw r = open(mist);
		((TextView) r.findViewById(R.id.title_r)).performClick();
		// The right title button started Ds_time through TitleRightClickListener.
		Ds_time t = time(r);
		t.hourWheel.a(7);
		t.minuteWheel.a(5);
		t.weekday2.performClick();
		t.led1.performClick();
		t.zLabel.performClick();
		t.led2.performClick();
		t.okButton.performClick();
		frames(() -> t.isFinishing() && r.adapter.getCount() == 1);
		assertEquals("[507050100000111]", mist.timers.toString());
		assertEquals("on:|07 : 05|星期二|zkg_led2|zkg_led2|zkg_led2|ds_qd|", row(r, 0));
		r.onBackPressed();
		Ds_rw s = open(strip);
		ListView lv = (ListView) s.findViewById(R.id.ds_rw_lsit);
		// Clicking row 0 opens Ds_time for editing that timer.
		lv.performItemClick(null, 0, 0);
		Ds_time e = time(s);
		e.hourWheel.a(21);
		e.minuteWheel.a(30);
		e.weekday7.performClick();
		e.led1.performClick();
		e.led2.performClick();
		e.okButton.performClick();
		// The row starts with 21 only once the edited timer 521300000001110 comes back.
		frames(() -> row(s, 0).startsWith("21"));
		assertEquals("[521300000001110]", strip.timers.toString());
		assertEquals("21 : 30|星期日|zkg_led1|zkg_led1|ds_qd|", row(s, 0));
	}

	@Test
	public void saveWithoutWeekdayWarnsAndSendsNothingThenSavesAndCancelSendsNothing() throws Exception {
		boot(true, plug);
		Ds_rw r = open(plug);
		long n = sent(true);
		((TextView) r.findViewById(R.id.title_r)).performClick();
		Ds_time t = time(r);
		t.hourWheel.a(6);
		t.minuteWheel.a(45);
		t.led0.performClick();
		t.okButton.performClick();
		// Saving with no weekday only shows timi_text5: the editor stays open and nothing is sent.
		assertEquals(r.getString(R.string.timi_text5), ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		assertFalse(t.isFinishing());
		assertEquals(n, sent(true));
		t.weekday1.performClick();
		t.okButton.performClick();
		frames(() -> t.isFinishing() && r.adapter.getCount() == 1);
		assertEquals("[506451000000]", plug.timers.toString());
		assertEquals("on:|06 : 45|星期一|ds_qd|", row(r, 0));
		((TextView) r.findViewById(R.id.title_r)).performClick();
		Ds_time c = time(r);
		// A new editor that is cancelled finishes; n + 1 counts only the earlier save.
		c.weekday3.performClick();
		c.cancelButton.performClick();
		Thread.sleep(300);
		assertTrue(c.isFinishing());
		assertEquals(n + 1, sent(true));
	}

	@Test
	public void dsckPicksATimeSendsItReturnsItAndCancelCloses() throws Exception {
		boot(false, plug);
		Protocol.currentMac = plug.id;
		Dsck k = Robolectric.buildActivity(Dsck.class).setup().get();
		// On OK, the server gets a frame whose text ends in 0705, and the result extra is 0705 as
		// well.
		k.hourPicker.setValue(7);
		k.minutePicker.setValue(5);
		k.okButton.performClick();
		Bench.until(() -> k.isFinishing() && Bench.server.received.toString().contains("1:" + plug.id + "210705"));
		assertEquals(Activity.RESULT_OK, shadowOf(k).getResultCode());
		assertEquals("0705", shadowOf(k).getResultIntent().getStringExtra("result"));
		long n = sent(false);
		Dsck c = Robolectric.buildActivity(Dsck.class).setup().get();
		c.cancelButton.performClick();
		Thread.sleep(300);
		assertTrue(c.isFinishing());
		assertEquals(n, sent(false));
		Protocol.currentMac = null; // no device: nothing is sent and the screen stays
		Dsck e = Robolectric.buildActivity(Dsck.class).setup().get();
		e.okButton.performClick();
		Thread.sleep(300);
		assertFalse(e.isFinishing());
		assertEquals(n, sent(false));
	}

	@Test
	public void hexTypeMultiSocketShowsThreeOutletsAndAddsWithItsMasterSwitch() throws Exception {
		// Id characters 0A give type A, which WifiMonitorTask also counts among the multi-socket
		// types.
		Device hex = new Device("000A000000000004", "排插");
		hex.timers.add("708300000001101");
		boot(false, hex);
		Ds_rw r = open(hex);
		// This type shows three outlet icons where type 07 shows two.
		assertEquals("08 : 30|星期日|zkg_led1|zkg_led|zkg_led1|ds_qd|", row(r, 0));
		((TextView) r.findViewById(R.id.title_r)).performClick();
		Ds_time t = time(r);
		t.hourWheel.a(9);
		t.minuteWheel.a(0);
		t.led0.performClick();
		t.weekday6.performClick();
		t.okButton.performClick();
		frames(() -> r.adapter.getCount() == 2);
		// The new timer is appended as the device's second.
		assertEquals("509000000010111", hex.timers.get(1));
		// the server link drops while the control screen is open: the timer list opens empty
		r.onBackPressed();
		Kz_3xkg k = Bench.next(r);
		// Dropping the server link takes connectMode off 3 while Kz_3xkg is open.
		Bench.server.drop();
		Bench.until(() -> Protocol.connectMode != 3);
		k.dsb.performClick();
		assertEquals(0, ((Ds_rw) Bench.next(k)).adapter.getCount());
	}
}
