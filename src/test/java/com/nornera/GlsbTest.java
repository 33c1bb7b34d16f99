/*
 * Robolectric tests of Glsb, the device list Logo opens, and its settings page. start saves each
 * device with password "pw" plus its name, runs the Bench server and LAN devices with them and
 * keeps the Glsb in g. The helpers read a row's icons as drawable resource ids and count received
 * frames by type and text. The tests cover rows built from server and LAN state, pull-to-refresh,
 * switch and settings icons, long-press delete and share, tabs, the settings menu, exit and the
 * server IP option.
 */
package com.nornera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import com.zxing.activity.CaptureActivity;
import standin.Device;
import standin.Frame;
import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class GlsbTest {
	/**
	 * Their ids give types 01, 03 and 02, which open Kz, Kz_3xkg and Device_jsq in the settings
	 * test.
	 */
	final Device d1 = new Device("0001000000000001", "灯");
	final Device d2 = new Device("0003000000000002", "排插");
	final Device d3 = new Device("0002000000000003", "加湿器");
	Server s;
	Glsb g;

	@After
	public void stop() throws Exception {
		Bench.stop();
		// Protocol.refreshing is not among the statics Bench.stop resets.
		Protocol.refreshing = 0;
	}

	/** Stores the devices (state "1", location "客厅"), starts the stand-ins and the app. */
	Glsb start(Device... ds) throws Exception {
		Bench.settings();
		for (Device d : ds)
			new PrefsHelper(Bench.ctx()).saveDevice(d.id, d.name, d.id.substring(2, 4), "客厅", "1", "pw" + d.name);
		s = Bench.server("acc", ds);
		Bench.devices(ds);
		return g = Bench.splashDone(Bench.logo());
	}

	View row(int i) {
		// getChildAt counts laid-out children, so row(i) is position i only while all rows fit on
		// screen.
		return g.deviceList.getChildAt(i);
	}

	int res(int i, int id) {
		View r = row(i);
		// A row not yet laid out gives 0, so until() keeps polling instead of failing.
		return r == null ? 0 : shadowOf(((ImageView) r.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	boolean online(int i) {
		return res(i, R.id.list_online) == R.drawable.list_online;
	}

	int count(Iterable<Frame> fs, int type, String text) {
		int n = 0;
		synchronized (fs) {
			for (Frame f : fs)
				if (f.type == type && f.text().equals(text))
					n++;
		}
		return n;
	}

	boolean sent(Iterable<Frame> fs, int type, String text) {
		return count(fs, type, text) > 0;
	}

	void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Runs what the click posted on the main looper before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void longPress(int i) {
		// Calls the list's listener directly, as a long press on row i would.
		g.deviceList.getOnItemLongClickListener().onItemLongClick(g.deviceList, row(i), i, 0);
	}

	@Test
	public void listShowsSavedDevicesWithServerAndLanStateAndFollowsReplies() throws Exception {
		// d2.online false shows below in list_online1, while list_online still turns on for row 2
		// and outlet 1 lights its switch icon.
		d1.power = '1';
		d2.online = false;
		d2.outlets[1] = '1';
		// A saved device the server does not know, drawn as row 0.
		new PrefsHelper(Bench.ctx()).saveDevice("0001000000000009", "旧", "01", "", "1", "");
		start(d1, d2);
		Bench.until(() -> online(1) && online(2) && res(2, R.id.list_kz_on) == R.drawable.list_on);
		assertEquals(3, g.deviceList.getCount());
		assertEquals("灯", text(row(1), R.id.list_sbname));
		assertEquals("客厅", text(row(1), R.id.list_wzd));
		assertEquals(d1.id, text(row(1), R.id.list_mac));
		assertEquals(R.drawable.list_logo1, res(1, R.id.list_logo));
		assertEquals(R.drawable.multi_sockets_logo, res(2, R.id.list_logo));
		// list_online1 follows the server's state: d1 online, d2 marked offline.
		assertEquals(R.drawable.list_online1, res(1, R.id.list_online1));
		assertEquals(R.drawable.list_online1_0, res(2, R.id.list_online1));
		assertEquals(R.drawable.list_on, res(1, R.id.list_kz_on));
		// the server does not list the first device: no permission, drawn off and offline
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.list_qxts).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.list_qxts).getVisibility());
		assertEquals(R.drawable.list_on_0, res(0, R.id.list_kz_on));
		assertEquals(R.drawable.list_online_0, res(0, R.id.list_online));
		d1.power = '0';
		// A server push of power 0 redraws row 1 as off.
		s.push(d1);
		Bench.until(() -> res(1, R.id.list_kz_on) == R.drawable.list_on_0);
	}

	static void touch(ListView lv, int action, float y) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}

	void pull() {
		// DOWN at y 0, then MOVE to 100 through 400 with no UP, so the header is pulled but not
		// released.
		for (int y = 0; y <= 400; y += 100)
			touch(g.deviceList, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
	}

	@Test
	public void pullToRefreshRescansAndShowsLastUpdate() throws Exception {
		start(d1);
		Bench.until(() -> online(0) && res(0, R.id.list_kz_on) == R.drawable.list_on_0);
		d1.power = '1';
		pull();
		TextView updated = (TextView) g.refreshableView.header.findViewById(R.id.updated_at);
		// Before any refresh, the header reads not_updated_yet.
		assertEquals(g.getString(R.string.not_updated_yet), updated.getText().toString());
		// Releasing starts the refresh, which picks up d1's new power.
		touch(g.deviceList, MotionEvent.ACTION_UP, 400);
		Bench.until(() -> g.refreshableView.currentState == RefreshableView.STATUS_REFRESH_FINISHED
				&& res(0, R.id.list_kz_on) == R.drawable.list_on && online(0));
		assertEquals(2, count(s.received, 9, ""));
		assertEquals(2, count(Bench.lan.received, 17, d1.id));
		pull();
		assertEquals(g.getString(R.string.updated_just_now), updated.getText().toString());
	}

	@Test
	public void switchIconSendsToDeviceAndServerAndRowFollows() throws Exception {
		Device d4 = new Device("0001000000000004", "台灯");
		d1.power = '1';
		// Rows 0 and 1 are shown online through the LAN while the server lists them offline.
		d1.online = d2.online = false;
		d2.outlets[2] = '1';
		start(d1, d2, d4);
		Bench.until(() -> online(0) && res(0, R.id.list_kz_on) == R.drawable.list_on
				&& online(1) && res(1, R.id.list_kz_on) == R.drawable.list_on && res(2, R.id.list_online1) == R.drawable.list_online1);
		// the server lists d4 online: its row follows the server's pushes
		for (char c : "10".toCharArray()) {
			// Each pass clicks the switch once and expects d4's power to equal c, first 1 then 0.
			row(2).findViewWithTag("on").performClick();
			Bench.until(() -> d4.power == c && res(2, R.id.list_kz_on) == (c == '1' ? R.drawable.list_on : R.drawable.list_on_0));
		}
		row(0).findViewWithTag("on").performClick();
		Bench.until(() -> res(0, R.id.list_kz_on) == R.drawable.list_on_0);
		row(1).findViewWithTag("on").performClick();
		Bench.until(() -> res(1, R.id.list_kz_on) == R.drawable.list_on_0);
		// d1's power and d2's four outlets, all off after the clicks.
		assertEquals("0000", d1.power + new String(d2.outlets));
		assertTrue(sent(Bench.lan.received, 1, "04") && sent(Bench.lan.received, 1, "1000"));
		// The LAN gets the bare texts; the server gets each one prefixed with the device id.
		assertTrue(sent(s.received, 1, d1.id + "04") && sent(s.received, 1, d2.id + "1000"));
	}

	/**
	 * h800dp gives room for all four rows, so row(i) reaches each of them.
	 */
	@Test
	@Config(qualifiers = "h800dp")
	public void settingsIconOpensTheScreenOfTheDeviceTypeOnlineOnly() throws Exception {
		new PrefsHelper(Bench.ctx()).saveDevice("0001000000000009", "旧", "01", "", "1", "");
		start(d1, d2, d3);
		Bench.until(() -> online(1) && online(2) && online(3));
		// The device the server does not know, at row 0, opens nothing.
		row(0).findViewWithTag("sz").performClick();
		assertNull(shadowOf(g).getNextStartedActivity());
		// Types 01, 03 and 02 open these screens in row order.
		Class<?>[] screens = {Kz.class, Kz_3xkg.class, Device_jsq.class};
		for (int i = 0; i < 3; i++) {
			row(i + 1).findViewWithTag("sz").performClick();
			assertEquals(screens[i].getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void longPressDeleteConfirmRemovesAndTellsServerCancelKeeps() throws Exception {
		start(d1, d2);
		Bench.until(() -> g.deviceList.getChildCount() == 2 && Protocol.connectMode == 3);
		longPress(1);
		// The first dialog's positive button leads to a second dialog whose negative cancels,
		// keeping both devices.
		button(BUTTON_POSITIVE);
		button(BUTTON_NEGATIVE);
		assertEquals(2, new PrefsHelper(g).getAllDevices().length);
		longPress(1);
		button(BUTTON_POSITIVE);
		button(BUTTON_POSITIVE);
		// Lets 1.2 s of main-looper time pass before waiting for the removal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		// Removal shows once one row is left and the server has a type-7 frame naming d2's id.
		Bench.until(() -> g.deviceList.getChildCount() == 1 && sent(s.received, 7, "02|" + d2.id + "|000"));
		assertEquals(d1.id, text(row(0), R.id.list_mac));
		assertEquals(1, new PrefsHelper(g).getAllDevices().length);
	}

	@Test
	public void shareOpensQrOfTheLongPressedDeviceAndBackReturns() throws Exception {
		start(d1, d2);
		// Re-saves d1 with state 2, after which its row's share button opens nothing.
		new PrefsHelper(g).saveDevice(d1.id, d1.name, "01", "", "2", "");
		Bench.until(() -> g.deviceList.getChildCount() == 2);
		longPress(0);
		button(BUTTON_NEGATIVE);
		assertNull(shadowOf(g).getNextStartedActivity());
		Protocol.currentMac = d1.id; // an earlier row's id
		// Share uses the long-pressed row's id, d2's, whatever currentMac holds.
		longPress(1);
		button(BUTTON_NEGATIVE);
		Fx fx = Bench.next(g);
		// The text passed in is d2's id and the password start saved for it; Bitmap.sameAs then
		// compares the result with the image Fx shows.
		android.graphics.Bitmap qr = com.zxing.c.a.a(new zdyjx.Pdata().dewm(d2.id + "|pw排插"));
		assertTrue(qr.sameAs(((android.graphics.drawable.BitmapDrawable) fx.qrImage.getDrawable()).getBitmap()));
		fx.titleLeft.performClick();
		assertEquals(Glsb.class.getName(), shadowOf(fx).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fx.isFinishing());
	}

	@Test
	public void tabsSwitchPageAndTitle() throws Exception {
		start(d1);
		TextView title = (TextView) g.findViewById(R.id.title_c);
		g.findViewById(R.id.sbgl_sz).performClick();
		assertEquals(1, g.pager.getCurrentItem());
		assertEquals(g.getString(R.string.t_set), title.getText().toString());
		g.findViewById(R.id.sbgl_sy).performClick();
		assertEquals(0, g.pager.getCurrentItem());
		assertEquals(g.getString(R.string.t_dev), title.getText().toString());
	}

	@Test
	public void settingsRowsOpenTheirScreens() throws Exception {
		start(d1);
		ListView menu = (ListView) g.findViewById(R.id.listsz);
		// Menu rows 0 to 4 open these screens in order.
		Class<?>[] screens = {Xtgx.class, Yjp.class, CaptureActivity.class, FAQ.class, Help.class};
		assertEquals(5, menu.getCount());
		for (int i = 0; i < 5; i++) {
			menu.performItemClick(null, i, 0);
			assertEquals(screens[i].getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksCancelStaysOkStopsThreadsAndExits() throws Exception {
		start(d1);
		g.onBackPressed();
		// Cancel keeps the screen and its status polling thread.
		button(BUTTON_NEGATIVE);
		assertFalse(g.isFinishing());
		assertTrue(Bench.running(StatusPollThread.class));
		g.onBackPressed();
		SecurityManager sm = System.getSecurityManager();
		// Lets every permission pass but turns System.exit into a SecurityException, so the exit
		// that OK triggers can be observed.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		Throwable exit = null;
		try {
			button(BUTTON_POSITIVE);
		} catch (Throwable t) {
			exit = t;
		} finally {
			// Restores the previous manager even when the click throws.
			System.setSecurityManager(sm);
		}
		// The exception may arrive wrapped, so causes are followed to the SecurityException.
		while (exit != null && !(exit instanceof SecurityException))
			exit = exit.getCause();
		assertEquals("exit 0", exit.getMessage());
		assertTrue(g.isFinishing());
		// After the exit, the polling and socket send threads end.
		Bench.until(() -> !Bench.running(StatusPollThread.class) && !Bench.running(SocketSendThread.class));
	}

	@Test
	public void ipOptionSavesTheTypedServerAddress() throws Exception {
		start(d1);
		// Menu item 4 opens a dialog whose view is the address field.
		shadowOf(g).clickMenuItem(4);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText e = (EditText) shadowOf(d).getView();
		e.setText("localhost");
		button(BUTTON_POSITIVE);
		assertEquals("localhost", new PrefsHelper(g).getIp());
	}
}
