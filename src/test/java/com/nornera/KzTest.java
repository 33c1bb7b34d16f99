/*
 * Tests the on/off screens Kz and Kz_3xkg, the info screen Sb_sx reached from them, and the
 * device's row in the list. Each screen is reached as a user would reach it: Logo, then Glsb, then
 * the row's "sz" icon. The open helpers wait until Glsb's devicesCache shows the device online
 * over the LAN or through the server, click the icon and return the started activity. leaves
 * clicks a view and checks which activity started next. The screens poll in the background, so
 * @After stops polling on any screen held in k or m before Bench.stop.
 */
package com.nornera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class KzTest {
	Kz k;
	Kz_3xkg m;

	@After
	public void stop() throws Exception {
		if (k != null) Kz.stopPolling(k);
		if (m != null) Kz_3xkg.stopPolling(m);
		Bench.stop();
	}

	static int img(ImageView v) {
		// Compares icons by the resource id the drawable was created from, as recorded by
		// Robolectric's shadow.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Linear scan of devicesCache by the ItemMac key; returns null when no row has that id.
	 */
	static Map row(Glsb g, String id) {
		for (Object r : g.devicesCache)
			if (id.equals(((Map) r).get("ItemMac"))) return (Map) r;
		return null;
	}

	/** From the device list: the row's "sz" icon once the row shows d online (on the LAN if lan, else on the server). */
	static <T extends Activity> T open(Glsb g, Device d, boolean lan) throws Exception {
		// In LAN mode waits for img_online to show list_online; otherwise it also needs
		// connectMode 3 and img_online1 set to list_online1, so the click happens only once the
		// chosen path shows the device online.
		Bench.until(() -> g.devicesCache != null && row(g, d.id) != null && (lan ? row(g, d.id).get("img_online").equals(R.drawable.list_online)
				: Protocol.connectMode == 3 && row(g, d.id).get("img_online1").equals(R.drawable.list_online1)));
		// Builds the row's view from the adapter at the row's cache index, so the click does not
		// depend on the ListView having laid out children.
		g.deviceAdapter.getView(g.devicesCache.indexOf(row(g, d.id)), null, g.deviceList).findViewWithTag("sz").performClick();
		return Bench.next(g);
	}

	/** Logo with d stored and one stand-in (the device on the LAN, or the server), then opens d. */
	static <T extends Activity> T open(Device d, boolean lan) throws Exception {
		// d is served either as a LAN device or by the server under account acc, never both, so
		// the wait in the other open sees only the path asked for.
		Bench.store(d);
		if (lan) Bench.devices(d);
		else Bench.server("acc", d);
		return open(Bench.splashDone(Bench.logo()), d, lan);
	}

	static void leaves(Activity a, View v, Class<?> to) throws Exception {
		v.performClick();
		// Each call consumes one started intent from the shadow; if the click starts nothing,
		// getNextStartedActivity returns null and the chained call throws.
		assertEquals(to.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void kz() throws Exception {
		Device d = new Device("0001000000000001", "灯");
		d.power = '1';
		k = open(d, true);
		Bench.until(() -> img(k.kg) == R.drawable.kz_kg1);
		k.kg.performClick();
		Bench.until(() -> d.power == '0' && img(k.kg) == R.drawable.kz_kg2);
		k.kg.performClick();
		Bench.until(() -> d.power == '1' && img(k.kg) == R.drawable.kz_kg1);
		leaves(k, k.xx, Sb_sx.class);
		leaves(k, k.ds, Ds_rw.class);
		// Kz leaves saveState at 1 after going to Ds_rw.
		assertEquals(1, Protocol.saveState);
		leaves(k, k.titleL, Glsb.class);
		// Leaving for the list must also end this screen's polling.
		assertFalse(k.polling);
	}

	@Test
	public void multi() throws Exception {
		Device d = new Device("0008000000000001", "排插");
		// Chained assignment sets power, outlet 0 and outlet 2 to '1'; outlet 1 is left as Device
		// made it, and kg2 is expected to show it off.
		d.power = d.outlets[0] = d.outlets[2] = '1';
		m = open(d, true);
		for (View v : new View[] {m.zkg, m.kg1, m.kg2, m.kg3})
			assertEquals(View.VISIBLE, v.getVisibility());
		Bench.until(() -> img(m.zkgb) == R.drawable.kg_3x_on && img(m.kg1) == R.drawable.sockes_on && img(m.kg2) == R.drawable.sockes_off);
		m.kg2.performClick();
		Bench.until(() -> d.outlets[1] == '1' && img(m.kg2) == R.drawable.sockes_on);
		m.kg3.performClick();
		// Also checks outlet 0 is still '1', so switching one outlet leaves the others alone.
		Bench.until(() -> d.outlets[2] == '0' && img(m.kg3) == R.drawable.sockes_off && d.outlets[0] == '1');
		m.zkg.performClick();
		// Master power off must show the master and kg1 as off, and the assertion below requires
		// all three outlet buttons disabled.
		Bench.until(() -> d.power == '0' && img(m.zkgb) == R.drawable.kg_3x_off && img(m.kg1) == R.drawable.sockes_off);
		assertFalse(m.kg1.isEnabled() || m.kg2.isEnabled() || m.kg3.isEnabled());
		m.zkg.performClick();
		// Power on must bring outlet 2 back to '1', although it had been switched to '0' before
		// power went off.
		Bench.until(() -> d.power == '1' && d.outlets[2] == '1' && img(m.kg3) == R.drawable.sockes_on && m.kg3.isEnabled());
		leaves(m, m.xxb, Sb_sx.class);
		leaves(m, m.dsb, Ds_rw.class);
		assertEquals(3, Protocol.saveState);
		leaves(m, m.titleL, Glsb.class);
		assertFalse(m.polling);
	}

	@Test
	public void info() throws Exception {
		Device d = new Device("0001000000000001", "灯");
		// Opened through the server path with the device left in its initial state.
		k = open(d, false);
		k.xx.performClick();
		Sb_sx s = Bench.next(k);
		assertEquals("灯", s.nameEdit.getText().toString());
		assertEquals(0, s.positionSpinner.getSelectedItemPosition());
		assertEquals(s.getString(R.string.jsq_name3), s.typeText.getText().toString());
		// bssidText shows the id without its first four characters: "0001000000000001" gives
		// "000000000001".
		assertEquals("000000000001", s.bssidText.getText().toString());
		s.nameEdit.setText("台灯");
		s.positionSpinner.setSelection(2);
		// OK must finish the screen; the list read at the end proves the name and position 2 were
		// kept.
		s.okButton.performClick();
		assertTrue(s.isFinishing());
		k.xx.performClick();
		s = Bench.next(k);
		// Cancel must discard the edit: the list still shows 台灯 and not x.
		s.nameEdit.setText("x");
		s.cancelButton.performClick();
		assertTrue(s.isFinishing());
		k.titleL.performClick();
		Glsb g = Bench.next(k);
		assertEquals("台灯", row(g, d.id).get("ItemText"));
		// Spinner position 2 shows up as the string it_text3 in the row's wzd column.
		assertEquals(g.getString(R.string.it_text3), row(g, d.id).get("wzd"));
	}

	// server path (device not on the LAN): Kz and Kz_3xkg query and switch through the server
	@Test
	public void server() throws Exception {
		Device d = new Device("0001000000000001", "灯"), d7 = new Device("0007000000000001", "二孔");
		d.power = d7.outlets[1] = '1';
		Bench.store(d);
		Bench.store(d7);
		Bench.server("acc", d, d7);
		k = open(Bench.splashDone(Bench.logo()), d, false);
		Bench.until(() -> img(k.kg) == R.drawable.kz_kg1);
		k.kg.performClick();
		Bench.until(() -> d.power == '0' && img(k.kg) == R.drawable.kz_kg2);
		// Back from Kz returns to the list, and the second open reuses it through Bench.next(k).
		k.onBackPressed();
		m = open(Bench.next(k), d7, false);
		// For d7 the master switch and the third outlet are hidden and the second outlet is shown.
		assertEquals(View.GONE, m.zkg.getVisibility());
		assertEquals(View.GONE, m.kg3.getVisibility());
		assertEquals(View.VISIBLE, m.kg2.getVisibility());
		Bench.until(() -> img(m.kg2) == R.drawable.sockes_on);
		m.kg1.performClick();
		Bench.until(() -> d7.outlets[0] == '1' && img(m.kg1) == R.drawable.sockes_on);
		// The last frame the server received must match this text exactly: d7's id followed by the
		// outlet command.
		assertEquals("00070000000000011122", Bench.server.received.get(Bench.server.received.size() - 1).text());
	}

	// outlets by type, opened as the list opens them; a type with a letter shows its info
	@Test
	public void types() throws Exception {
		Bench.settings();
		// Each row is {type, kg1, kg2, kg3 visible as 1 or 0}; the type is formatted as two hex
		// digits into the id, so 10 gives "000A000000000001".
		int[][] shown = {{3, 1, 1, 1}, {6, 1, 0, 0}, {10, 1, 1, 1}};
		for (int[] t : shown) {
			Protocol.currentMac = String.format("00%02X000000000001", t[0]);
			m = Robolectric.buildActivity(Kz_3xkg.class).setup().get();
			// Polling is stopped at once, as only the initial layout is checked.
			Kz_3xkg.stopPolling(m);
			// Only type 10 shows the master switch.
			assertEquals(t[0] == 10 ? View.VISIBLE : View.GONE, m.zkg.getVisibility());
			assertArrayEquals(new int[] {t[1], t[2], t[3]}, new int[] {vis(m.kg1), vis(m.kg2), vis(m.kg3)});
		}
		Sb_sx s = Robolectric.buildActivity(Sb_sx.class).setup().get();
		// currentMac still holds the type 10 id from the loop's last pass, and typeText shows it
		// as "0A".
		assertEquals("0A", s.typeText.getText().toString());
		// destroyed without back, as when the system finishes them: their polling ends
		Robolectric.buildActivity(Kz_3xkg.class).setup().destroy();
		Protocol.currentMac = "0001000000000001";
		Robolectric.buildActivity(Kz.class).setup().destroy();
		// Destroy alone must end both polling thread classes.
		Bench.until(() -> !Bench.running(PollThread.class) && !Bench.running(PollThread2.class));
	}

	static int vis(View v) {
		return v.getVisibility() == View.VISIBLE ? 1 : 0;
	}
}
