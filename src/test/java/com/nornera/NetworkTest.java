/*
 * Tests connection handling against Bench.server and the LAN devices from Bench.devices. It covers
 * the first frames after start, reconnect after a dropped link, LAN replies marking rows online,
 * the Test screen sending text, start without a network, and frames joined or split across reads.
 * start() is the shared setup: it stores plug, serves it under account acc, opens the list and
 * waits for connectMode 3 with plug's img_online1 set. Most checks read the list's devicesCache
 * through cell or Protocol's static fields.
 */
package com.nornera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.Device;
import standin.Frame;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	Device plug = new Device("0001000000000001", "灯"), mist = new Device("0002000000000002", "加湿");

	@After
	public void stop() throws Exception {
		Bench.stop();
	}

	/**
	 * Returns key's value from d's row, or null when d has no row yet.
	 */
	static Object cell(Glsb g, Device d, String key) {
		for (Object o : g.devicesCache)
			if (d.id.equals(((Map<?, ?>) o).get("ItemMac")))
				return ((Map<?, ?>) o).get(key);
		return null;
	}

	Glsb start() throws Exception {
		Bench.store(plug);
		Bench.server("acc", plug);
		Glsb g = Bench.splashDone(Bench.logo());
		// Integer.valueOf(...).equals keeps a null cell from throwing while the list is still
		// filling.
		Bench.until(() -> Protocol.connectMode == 3 && Integer.valueOf(R.drawable.list_online1).equals(cell(g, plug, "img_online1")));
		return g;
	}

	@Test
	public void startAsksAccountLogsInAndOpensList() throws Exception {
		start();
		// The first three frames as type:text: 11 with no text, then 5 carrying acc|acc, then 9
		// with no text.
		assertEquals("[11:, 5:acc|acc, 9:]", Bench.server.received.subList(0, 3).toString());
		assertArrayEquals(new String[]{"acc", "acc"}, new PrefsHelper(Bench.ctx()).getAccount());
	}

	@Test
	public void reconnectsAndLogsInAgainAfterDrop() throws Exception {
		start();
		Bench.server.drop();
		// A second client and a second login show that the app reconnected and logged in again;
		// the wait ends at connectMode 2, not at 3 as in start.
		Bench.until(() -> Bench.server.clients == 2 && Bench.server.logins == 2 && Protocol.connectMode == 2);
		assertEquals("acc|acc", Bench.server.lastLogin);
	}

	@Test
	public void lanAnswersMarkDevicesOnlineWithTheirAddress() throws Exception {
		Bench.store(plug);
		Bench.store(mist);
		Bench.devices(plug, mist);
		Glsb g = Bench.splashDone(Bench.logo());
		PrefsHelper p = new PrefsHelper(g);
		// Each device's address is stored by its id, and the wait covers both addresses plus
		// plug's LAN icon.
		Bench.until(() -> "127.0.0.3".equals(p.getIpByMac(mist.id)) && "127.0.0.2".equals(p.getIpByMac(plug.id))
				&& Integer.valueOf(R.drawable.list_online).equals(cell(g, plug, "img_online")));
		assertEquals(R.drawable.list_on_0, cell(g, plug, "img_on"));
		assertEquals(1, p.isDeviceOnline(mist.id));
	}

	@Test
	public void testScreenSendsTypedTextToServer() throws Exception {
		start();
		com.nornera.Test t = org.robolectric.Robolectric.buildActivity(com.nornera.Test.class).setup().get();
		((android.widget.EditText) t.findViewById(R.id.editText1)).setText("hello");
		t.findViewById(R.id.test_ss).performClick();
		Bench.until(() -> Bench.server.text.toString().equals("hello"));
	}

	@Test
	public void offlineStartConnectsToSettingAndLogsInWhenNetworkReturns() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) Bench.ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Bench.splashDone(Bench.logo());
		// initState 0 is the state an offline start leaves, which the last test in this class sets
		// by hand.
		assertEquals(0, Protocol.initState);
		// The server starts only after the offline start, so restoring a connected Wi-Fi network
		// must be enough to connect and log in without a restart.
		Bench.server("acc");
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Bench.until(() -> Bench.server.logins == 1 && Protocol.connectMode == 2);
		// Exactly two frames by then: the account request and the login.
		assertEquals("[11:, 5:acc|acc]", Bench.server.received.toString());
	}

	@Test
	public void readerAppliesEveryFrameOfOneRead() throws Exception {
		Glsb g = start();
		// Two frames sent in one call, so a single read may hold both, and both must be applied.
		Bench.server.send(Frame.build(2, plug.id + "10"), Frame.build(12, plug.id + "0"));
		Bench.until(() -> Integer.valueOf(R.drawable.list_online1_0).equals(cell(g, plug, "img_online1")));
		// The first five columns of plug's table row after both frames; "10" is the tail of the
		// type 2 frame's text.
		assertArrayEquals(new String[]{plug.id, "1", "灯", "0", "10"}, java.util.Arrays.copyOf(Protocol.deviceTable[0], 5));
		byte[] f = Frame.build(2, plug.id + "01"); // a frame that comes in over two reads
		// The first 9 bytes go alone and the rest 300 ms later, so the reader must hold a partial
		// frame until it is complete.
		Bench.server.send(java.util.Arrays.copyOf(f, 9));
		Thread.sleep(300);
		Bench.server.send(java.util.Arrays.copyOfRange(f, 9, f.length));
		Bench.until(() -> "01".equals(Protocol.deviceTable[0][4]));
	}

	@Test
	public void laterStartAfterOfflineStartAsksAccountAndLogsIn() throws Exception {
		Protocol.initState = 0; // as Logo leaves it after an offline start
		Bench.server("acc");
		Bench.logo();
		Bench.until(() -> Bench.server.logins == 1);
		assertEquals("[11:, 5:acc|acc]", Bench.server.received.subList(0, 2).toString());
	}
}
