/*
 * Tests Yjp, which sends the saved Wi-Fi name and password to a device in one-key or AP mode,
 * waits for its reply, then asks for a name and password to register it. The device field answers
 * on the network and records what it heard. openFromList reaches Yjp through Logo and the list;
 * open() starts it directly and sets connectMode to 2. The tests cover the full add, missing
 * network or login warnings, back during setup, AP mode and a reply of an unknown type. @After
 * cancels Yjp's timer and stops the device and Bench.
 */
package com.nornera;

import static com.nornera.SetupTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import standin.SetupDeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class YjpTest {
	/**
	 * Replaced before open() in the unknown-type test; tearDown stops whichever device is current.
	 */
	SetupDeviceStandIn device = new SetupDeviceStandIn("0001A2B3C4D5E6F7");
	Yjp y;

	@After
	public void tearDown() throws Exception {
		// Cancelled here because the timer may still be scheduled when a test ends.
		if (y != null && y.timer != null)
			y.timer.cancel();
		device.stop();
		Bench.stop();
	}

	/** Logs in to the server stand-in and opens Yjp from the device list's settings row 1. */
	void openFromList() throws Exception {
		Bench.server("acc");
		// Yjp fills the password saved for Home, and Home comes last so it is the connected
		// network.
		new PrefsHelper(Bench.ctx()).saveWifiPassword("Home", "pw123");
		wifi("Other,aa:aa:aa:aa:aa:02,-80", "Home,aa:aa:aa:aa:aa:01,-60");
		Glsb g = Bench.splashDone(Bench.logo());
		// Row 1 of the settings list starts Yjp.
		shadowOf((ListView) g.findViewById(R.id.listsz)).performItemClick(1);
		y = Bench.next(g);
		Bench.until(() -> text(y, R.id.yjp_pass).length() > 0);
	}

	void confirm(String name, String pw) {
		((EditText) y.dialogView.findViewById(R.id.kg_tj_name2)).setText(name);
		((EditText) y.dialogView.findViewById(R.id.kg_tj_mima2)).setText(pw);
		y.dialogView.findViewById(R.id.kg_tj_qd_mima2).performClick();
	}

	@Test
	public void oneKeyAddsDevice() throws Exception {
		openFromList();
		assertEquals("Home", text(y, R.id.yjp_wifi));
		assertEquals("pw123", text(y, R.id.yjp_pass));
		// Position 1 is Home, the second scanned network.
		assertEquals(1, ((Spinner) y.findViewById(R.id.pz_wifi)).getSelectedItemPosition());
		device.startOneKey();
		y.findViewById(R.id.yjp_config).performClick();
		Bench.until(() -> y.dialog != null && y.dialog.isShowing());
		assertEquals("pw123", device.password);
		// the server link is not back yet: the confirm's wait for it ends after 2 s
		Protocol.protocolVersion = 1;
		// The switch to 2 comes 6 s later, long after the confirm's wait; the 4 s bound below
		// checks that the confirm does not wait for it.
		CompletableFuture.delayedExecutor(6, TimeUnit.SECONDS).execute(() -> Protocol.protocolVersion = 2);
		long t0 = System.currentTimeMillis();
		confirm("台灯", "dpw");
		assertTrue(System.currentTimeMillis() - t0 < 4000);
		Bench.until(() -> shadowOf(y).peekNextStartedActivity() != null);
		// The type 7 frame's text joins a leading field, the device id, the name and the password
		// with |.
		assertTrue(Bench.server.received.stream().anyMatch(f -> f.type == 7 && f.text().equals("01|0001A2B3C4D5E6F7|台灯|dpw")));
		Glsb list = Bench.next(y);
		ListView lv = (ListView) list.findViewById(R.id.reflistv);
		// Waits until the list has created rows before reading the first row's name.
		Bench.until(() -> lv.getChildCount() > 0);
		assertEquals("台灯", ((TextView) lv.getChildAt(0).findViewById(R.id.list_sbname)).getText().toString());
	}

	/** Opens Yjp directly on the home network, logged in (connectMode 2) as after Logo. */
	WifiManager open() throws Exception {
		WifiManager wm = wifi("Home,aa:aa:aa:aa:aa:01,-60");
		Bench.settings();
		new PrefsHelper(Bench.ctx()).saveWifiPassword("Home", "pw123");
		y = Bench.open(Yjp.class, null);
		Bench.until(() -> text(y, R.id.yjp_pass).length() > 0);
		Protocol.connectMode = 2;
		return wm;
	}

	/**
	 * Counts what the device hears over 300 ms after a 100 ms settle; an unchanged count means Yjp
	 * has stopped sending.
	 */
	void assertTxStopped() throws InterruptedException {
		Thread.sleep(100);
		int heard = device.heard;
		Thread.sleep(300);
		assertEquals(heard, device.heard);
	}

	@Test
	public void emptyNetworkNameOrNoServerLoginWarns() throws Exception {
		// Wi-Fi on, no network joined or in range: the screen opens and nothing throws
		WifiManager wm = wifi("x,00:00:00:00:00:00,0");
		shadowOf(wm).setScanResults(new java.util.ArrayList<>());
		shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance());
		List<Throwable> thrown = new Vector<>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		y = Bench.open(Yjp.class, null);
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("[]", thrown.toString());
		// With no network name, the config tap only warns with yjp_text1.
		y.findViewById(R.id.yjp_config).performClick();
		assertEquals(y.getString(R.string.yjp_text1), ShadowToast.getTextOfLatestToast());
		// After joining Home and tapping title_r, the warning becomes yjp_text7, as no server
		// login exists here, and no setup starts.
		wifi("Home,aa:aa:aa:aa:aa:01,-60");
		y.findViewById(R.id.title_r).performClick();
		y.findViewById(R.id.yjp_config).performClick();
		assertEquals(y.getString(R.string.yjp_text7), ShadowToast.getTextOfLatestToast());
		assertFalse(y.running);
	}

	@Test
	public void backStopsSetupAndReturns() throws Exception {
		open();
		// The device hears but never answers, so setup stays in progress for back to interrupt.
		device.answers = false;
		device.startOneKey();
		y.findViewById(R.id.yjp_config).performClick();
		Bench.until(() -> device.heard > 0 && y.socket != null);
		// Back is dispatched on the progress dialog itself.
		y.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back must stop the run, clear the socket and dialog fields, and show yjp_text4.
		assertFalse(y.running);
		assertNull(y.socket);
		assertNull(y.progressDialog);
		assertEquals(y.getString(R.string.yjp_text4), ShadowToast.getTextOfLatestToast());
		assertTxStopped();
		y.findViewById(R.id.title_l).performClick();
		returnsToList(y);
	}

	@Test
	public void apModeJoinsDeviceNetworkAndOpensDialog() throws Exception {
		WifiManager wm = open();
		y.findViewById(R.id.apms).performClick();
		device.startAp();
		y.findViewById(R.id.yjp_config).performClick();
		// The scan now includes the device's network Q-HLY, which Yjp joins; WifiConfiguration
		// stores the SSID in quotes.
		wifi("Q-HLY,bb:bb:bb:bb:bb:01,-40", "Home,aa:aa:aa:aa:aa:01,-60");
		Bench.until(() -> device.apSsid != null);
		Bench.until(() -> y.dialog != null && y.dialog.isShowing());
		assertEquals("\"Q-HLY\"", shadowOf(wm).getWifiConfiguration(shadowOf(wm).getLastEnabledNetwork().first).SSID);
		// The device receives the home network's name and password over its own network.
		assertEquals("Home|pw123", device.apSsid + "|" + device.apPassword);
		// reply holds the id from the device's answer.
		assertEquals(device.id, y.reply);
		// Empty name and password are refused with yjp_text6, and no device is stored.
		confirm("", "");
		assertEquals(y.getString(R.string.yjp_text6), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new PrefsHelper(y).getAllDevices().length);
	}

	@Test
	public void replyOfUnknownTypeFailsAndConfigureStopsSending() throws Exception {
		device = new SetupDeviceStandIn("00B0000000000000");
		open();
		device.startOneKey();
		y.findViewById(R.id.yjp_config).performClick();
		// The reply ends the progress with yjp_text4, and no naming dialog opens.
		Bench.until(() -> y.progressDialog == null);
		assertEquals(y.getString(R.string.yjp_text4), ShadowToast.getTextOfLatestToast());
		assertNull(y.dialog);
		// A further config tap must not start sending again.
		y.findViewById(R.id.yjp_config).performClick();
		assertFalse(y.running);
		assertTxStopped();
	}
}
