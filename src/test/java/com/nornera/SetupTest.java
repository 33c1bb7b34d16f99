/*
 * Tests the screens reached from the device list's settings: Pz_ap's Wi-Fi list and rescan, Xtgx,
 * Languages, FAQ and Help, each ending back at Glsb. The static helpers are also imported by
 * YjpTest. wifi sets up Robolectric's WifiManager shadow and leaves the last network given as the
 * connected one.
 */
package com.nornera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	/** Wi-Fi on, connected to the last of nets ("ssid,bssid,level"), all of them in the scan. */
	static WifiManager wifi(String... nets) {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		List<ScanResult> l = new ArrayList<>();
		for (String n : nets) {
			// Each entry is split on commas into SSID, BSSID and signal level in dBm; an entry
			// with fewer than three parts throws.
			String[] p = n.split(",");
			ScanResult r = new ScanResult();
			r.SSID = p[0];
			r.BSSID = p[1];
			r.level = Integer.parseInt(p[2]);
			l.add(r);
		}
		shadowOf(wm).setScanResults(l);
		WifiInfo i = ShadowWifiInfo.newInstance();
		// The connection info copies the last scan entry, so callers list their home network last.
		shadowOf(i).setSSID(l.get(l.size() - 1).SSID);
		shadowOf(i).setBSSID(l.get(l.size() - 1).BSSID);
		shadowOf(wm).setConnectionInfo(i);
		return wm;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void returnsToList(Activity a) {
		assertEquals(Glsb.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Both checks are needed, so a screen that starts the list but stays open fails.
		assertTrue(a.isFinishing());
	}

	@Test
	public void pzApListsRescansAndReturns() throws Exception {
		wifi("Other,aa:aa:aa:aa:aa:03,-30", "TPLINK-HOME,aa:aa:aa:aa:aa:02,-80", "Home,aa:aa:aa:aa:aa:01,-60");
		Pz_ap a = Bench.open(Pz_ap.class, null);
		Spinner s = (Spinner) a.findViewById(R.id.pz_wifi);
		// Waits until the spinner has an adapter and wifi1_ssid has text before reading the rows.
		Bench.until(() -> s.getAdapter() != null && text(a, R.id.wifi1_ssid).length() > 0);
		// Home at -60 dBm shows 75% and TPLINK-HOME at -80 dBm shows 55%; Other, the strongest at
		// -30, is not the network shown in wifi1.
		assertEquals("Home|aa:aa:aa:aa:aa:01|75%", text(a, R.id.wifi_ssid) + "|" + text(a, R.id.wifi_bssid) + "|" + text(a, R.id.wifi_level));
		assertEquals("TPLINK-HOME|55%", text(a, R.id.wifi1_ssid) + "|" + text(a, R.id.wifi1_level));
		// Rescan after dropping Other: the spinner then holds one entry per scanned network, two.
		wifi("TPLINK-HOME,aa:aa:aa:aa:aa:02,-80", "Home,aa:aa:aa:aa:aa:01,-60");
		a.findViewById(R.id.configure_scan).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, s.getAdapter().getCount());
		a.findViewById(R.id.configure_break).performClick();
		returnsToList(a);
	}

	@Test
	public void xtgxShowsVersion() {
		Xtgx a = Robolectric.buildActivity(Xtgx.class).setup().get();
		assertEquals("15_12_18_DEMO", text(a, R.id.dqbb));
		a.findViewById(R.id.title_l).performClick();
		returnsToList(a);
	}

	@Test
	public void languagesSaveAndApply() {
		// Row 0 selects English and row 1 Chinese; each pass opens a new Languages screen and
		// checks both the stored language preference and the applied locale.
		for (int row = 0; row < 2; row++) {
			Languages a = Robolectric.buildActivity(Languages.class).setup().get();
			ListView l = (ListView) a.findViewById(R.id.list_lang);
			shadowOf(l).performItemClick(row);
			assertEquals(row == 0 ? "en" : "zh", android.preference.PreferenceManager.getDefaultSharedPreferences(a).getString("language", ""));
			assertEquals(row == 0 ? "en" : "zh", a.getResources().getConfiguration().locale.getLanguage());
			returnsToList(a);
		}
	}

	@Test
	public void faqListsQuestionsAndAnswers() {
		FAQ a = Robolectric.buildActivity(FAQ.class).setup().get();
		ListView l = (ListView) a.findViewById(R.id.faq_lv);
		// Fourteen rows, and row 12 shows faq_q7 and faq_a7.
		assertEquals(14, l.getCount());
		android.view.View row = l.getAdapter().getView(12, null, l);
		assertEquals(a.getString(R.string.faq_q7), ((TextView) row.findViewById(R.id.q)).getText().toString());
		assertEquals(a.getString(R.string.faq_a7), ((TextView) row.findViewById(R.id.a)).getText().toString());
		a.findViewById(R.id.title_l).performClick();
		returnsToList(a);
	}

	@Test
	public void helpShowsAndReturns() {
		Help a = Robolectric.buildActivity(Help.class).setup().get();
		assertEquals(a.getString(R.string.fh), text(a, R.id.title_l));
		a.findViewById(R.id.title_l).performClick();
		returnsToList(a);
	}
}
