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
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static Map row(Glsb g, String id) {
		for (Object r : g.devicesCache)
			if (id.equals(((Map) r).get("ItemMac"))) return (Map) r;
		return null;
	}

	/** Logo, the device list, then the row's "sz" icon once the row shows d online (on the LAN if lan). */
	static <T extends Activity> T open(Device d, boolean lan) throws Exception {
		Bench.store(d);
		Bench.server("acc", d);
		if (lan) Bench.devices(d);
		Glsb g = Bench.splashDone(Bench.logo());
		Bench.until(() -> Protocol.connectMode == 3 && g.devicesCache != null && row(g, d.id) != null
				&& row(g, d.id).get(lan ? "img_online" : "img_online1").equals(lan ? R.drawable.list_online : R.drawable.list_online1));
		g.pollHelper.getView(g.devicesCache.indexOf(row(g, d.id)), null, g.settingsList).findViewWithTag("sz").performClick();
		return Bench.next(g);
	}

	static void leaves(Activity a, View v, Class<?> to) throws Exception {
		v.performClick();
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
		assertEquals(1, Protocol.saveState);
		leaves(k, k.titleL, Glsb.class);
		assertFalse(k.paused);
	}

	@Test
	public void multi() throws Exception {
		Device d = new Device("0008000000000001", "排插");
		d.power = '1';
		d.outlets[1] = '0';
		m = open(d, true);
		for (View v : new View[] {m.zkg, m.kg1, m.kg2, m.kg3})
			assertEquals(View.VISIBLE, v.getVisibility());
		Bench.until(() -> img(m.zkgb) == R.drawable.kg_3x_on && img(m.kg1) == R.drawable.sockes_on && img(m.kg2) == R.drawable.sockes_off);
		m.kg2.performClick();
		Bench.until(() -> d.outlets[1] == '1' && img(m.kg2) == R.drawable.sockes_on);
		m.kg3.performClick();
		Bench.until(() -> d.outlets[2] == '0' && img(m.kg3) == R.drawable.sockes_off && d.outlets[0] == '1');
		m.zkg.performClick();
		Bench.until(() -> d.power == '0' && img(m.zkgb) == R.drawable.kg_3x_off && img(m.kg1) == R.drawable.sockes_off);
		assertFalse(m.kg1.isEnabled() || m.kg2.isEnabled() || m.kg3.isEnabled());
		m.zkg.performClick();
		Bench.until(() -> d.power == '1' && d.outlets[2] == '1' && img(m.kg3) == R.drawable.sockes_on && m.kg3.isEnabled());
		leaves(m, m.xxb, Sb_sx.class);
		leaves(m, m.dsb, Ds_rw.class);
		assertEquals(3, Protocol.saveState);
		leaves(m, m.titleL, Glsb.class);
		assertFalse(m.paused);
	}

	@Test
	public void info() throws Exception {
		Device d = new Device("0001000000000001", "灯");
		k = open(d, false);
		k.xx.performClick();
		Sb_sx s = Bench.next(k);
		assertEquals("灯", s.ssidEdit.getText().toString());
		assertEquals(0, s.positionSpinner.getSelectedItemPosition());
		assertEquals(s.getString(R.string.jsq_name3), s.typeText.getText().toString());
		assertEquals("000000000001", s.bssidText.getText().toString());
		s.ssidEdit.setText("台灯");
		s.positionSpinner.setSelection(2);
		s.okButton.performClick();
		assertTrue(s.isFinishing());
		k.xx.performClick();
		s = Bench.next(k);
		assertEquals("台灯", s.ssidEdit.getText().toString());
		assertEquals(2, s.positionSpinner.getSelectedItemPosition());
		s.ssidEdit.setText("x");
		s.cancelButton.performClick();
		assertTrue(s.isFinishing());
		k.titleL.performClick();
		Glsb g = Bench.next(k);
		Map r = row(g, d.id);
		assertEquals("台灯", r.get("ItemText"));
		assertEquals(g.getString(R.string.it_text3), r.get("wzd"));
	}
}
