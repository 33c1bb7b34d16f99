/*
 * Runnable JUnit entry that starts the app from Logo with three stored devices, serves them both
 * through Bench.server and on the LAN, and prints what the list shows to standard error instead of
 * asserting. After connectMode reaches 3 it waits 1.5 s of real time and drains the main looper so
 * late updates land before rows are printed. The finally block stops Bench even when a step
 * throws.
 */
package com.nornera;

import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Device;

/** Starts both stand-ins and the app from Logo, and prints what the screens it reaches show. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Device[] ds = {new Device("0001000000000001", "插座"), new Device("0002000000000002", "加湿器"),
				new Device("0003000000000003", "排插")};
		ds[0].power = '1';
		for (Device d : ds)
			Bench.store(d);
		Bench.server("acc", ds);
		Bench.devices(ds);
		try {
			Logo logo = Bench.logo();
			say("Logo: loading dialog " + (logo.loadDialog.isShowing() ? "shown" : "hidden"));
			Glsb g = Bench.splashDone(logo);
			Bench.until(() -> Protocol.connectMode == 3);
			Thread.sleep(1500);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			say("Glsb: " + ((TextView) g.findViewById(R.id.title_c)).getText() + " (server stage " + Protocol.connectMode + ")");
			for (Object o : g.devicesCache) {
				Map<?, ?> r = (Map<?, ?>) o;
				say("  " + r.get("ItemText") + "  " + r.get("ItemMac") + "  " + name(g, r.get("img_online")) + " "
						+ name(g, r.get("img_online1")) + " " + name(g, r.get("img_on")) + "  LAN "
						+ new PrefsHelper(g).getIpByMac((String) r.get("ItemMac")));
			}
		} finally {
			Bench.stop();
		}
	}

	static String name(Glsb g, Object id) {
		// Turns a stored drawable id into its resource entry name; a null value throws when it is
		// unboxed.
		return g.getResources().getResourceEntryName((Integer) id);
	}

	static void say(String s) {
		System.err.println(s);
	}
}
