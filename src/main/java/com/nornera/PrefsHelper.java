/*
 * Keeps app state in private SharedPreferences files: addresses in "ip", Wi-Fi passwords in
 * "wifi", account fields in "yonghu", a device table in "list_sta1" and MAC entries in
 * "share_permissions". The device table uses numbered keys such as sb_mac3 or sb_ip3 in slots 1 to
 * sb_num. Readers walk those slots, and writers either update a slot matched by MAC or append at
 * count plus one. Each method opens its file itself, so calls need no particular order.
 */
package com.nornera;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
	private Context context;

	public PrefsHelper(Context context) {
		this.context = context;
	}

	/**
	 * Reads key "ip" from file "ip"; returns an empty string when nothing has been saved.
	 */
	public final String getIp() {
		SharedPreferences pref = null;
		String ip = "";
		try {
			pref = context.getSharedPreferences("ip", Context.MODE_PRIVATE);
		} catch (Exception e) {
			pref = context.getSharedPreferences("ip", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("ip", "");
			editor.commit();
		}
		ip = pref.getString("ip", "");
		return ip;
	}

	public final void saveIp(String ip) {
		SharedPreferences informationFiles = context.getSharedPreferences("ip", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = informationFiles.edit();
		editor.putString("ip", ip);
		editor.commit();
	}

	// Address the LAN broadcasts go to, from setting "broadcast" of file "ip".
	public final String getBroadcastIp() {
		return context.getSharedPreferences("ip", Context.MODE_PRIVATE).getString("broadcast", "255.255.255.255");
	}

	// Address stored for a device whose LAN address is not known yet, from setting "unknown".
	public final String getUnknownIp() {
		return context.getSharedPreferences("ip", Context.MODE_PRIVATE).getString("unknown", "1.1.1.1");
	}

	public final void saveWifiPassword(String ssid, String password) {
		int flag = 0;
		SharedPreferences pref = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
		// num is the stored count plus one: with two saved networks, an unseen SSID goes to wifi3
		// and pass3 and the count becomes 3.
		int num = pref.getInt("num", 0) + 1;
		SharedPreferences.Editor editor = pref.edit();
		for (int i = 1; i <= num; i++) {
			// A matching SSID has its password overwritten in place, and flag stops a new slot
			// from being appended.
			if (pref.getString("wifi" + i, "").equals(ssid)) {
				editor.putString("wifi" + i, ssid);
				editor.putString("pass" + i, password);
				editor.commit();
				flag = 1;
			}
		}
		if (flag == 0) {
			editor.putString("wifi" + num, ssid);
			editor.putString("pass" + num, password);
			editor.putInt("num", num);
			editor.commit();
		}
	}

	public final void updateDeviceInfo(String mac, String name, String wz) {
		// Changes the name and sb1_wz, but not sb_wz, of every slot whose MAC matches; an unknown
		// MAC adds nothing.
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		SharedPreferences.Editor editor = pref.edit();
		for (int i = 1; i < num; i++) {
			if (mac.equals(pref.getString("sb_mac" + i, ""))) {
				editor.putString("sb_name" + i, name);
				editor.putString("sb1_wz" + i, wz);
				editor.commit();
			}
		}
	}

	public final void saveDevice(String mac, String name, String wz, String wz1, String getState, String password) {
		// flag stays 1 only when the loop breaks on a MAC match; running past the last slot sets
		// it to 0, which triggers an append.
		int flag = 1;
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		SharedPreferences.Editor editor = pref.edit();
		int i = 1;
		while (true) {
			if (i >= num) {
				flag = 0;
				break;
			}
			// An existing entry keeps its MAC, sb_zt and sb_ip; only the five passed fields are
			// replaced.
			if (mac.equals(pref.getString("sb_mac" + i, ""))) {
				editor.putString("sb_name" + i, name);
				editor.putString("sb_wz" + i, wz);
				editor.putString("sb1_wz" + i, wz1);
				editor.putString("sb_get" + i, getState);
				editor.putString("sb_pwd" + i, password);
				break;
			}
			i++;
		}
		// Appends at count plus one (count 4 gives slot 5), with sb_zt "0" and the getUnknownIp
		// address, then raises sb_num to 5.
		if (flag == 0) {
			editor.putString("sb_name" + num, name);
			editor.putString("sb_mac" + num, mac);
			editor.putString("sb_wz" + num, wz);
			editor.putString("sb1_wz" + num, wz1);
			editor.putString("sb_get" + num, getState);
			editor.putString("sb_pwd" + num, password);
			editor.putString("sb_zt" + num, "0");
			editor.putString("sb_ip" + num, getUnknownIp());
			editor.putInt("sb_num", num);
		}
		editor.commit();
	}

	public final void updateDeviceStates(String[][] deviceList) {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0);
		SharedPreferences.Editor editor = pref.edit();
		// A stored MAC found in column 0 of any row turns an sb_get of "3" into "2"; a MAC found
		// in no row gets "3". With AA and BB stored and only AA listed, AA "3" becomes "2" and BB
		// becomes "3". An empty list marks every device "3".
		int reportedLen = deviceList.length;
		for (int i = 1; i <= num; i++) {
			String mac = pref.getString("sb_mac" + i, "");
			boolean reported = false;
			for (int j = 0; j < reportedLen; j++) {
				if (mac.equals(deviceList[j][0])) {
					if (pref.getString("sb_get" + i, "").equals("3")) {
						editor.putString("sb_get" + i, "2");
					}
					reported = true;
					break;
				}
			}
			if (!reported) {
				editor.putString("sb_get" + i, "3");
			}
		}
		editor.commit();
	}

	public final String getWifiPassword(String ssid) {
		SharedPreferences pref = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
		String password = "";
		int num = pref.getInt("num", 0);
		// Returns the first stored password whose SSID matches, or an empty string.
		for (int i = 1; i <= num; i++) {
			if (pref.getString("wifi" + i, "").equals(ssid)) {
				password = pref.getString("pass" + i, "");
				break;
			}
		}
		return password;
	}

	// ============ Account Credentials ============
	public final void saveAccount(String password, String username) {
		// Argument order is password first, then username.
		SharedPreferences pref = context.getSharedPreferences("yonghu", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("yonghu", username);
		editor.putString("yonghu_pass", password);
		editor.commit();
	}

	// Returns [username, password]
	public final String[] getAccount() {
		SharedPreferences pref = context.getSharedPreferences("yonghu", Context.MODE_PRIVATE);
		String user = pref.getString("yonghu", "");
		String pass = pref.getString("yonghu_pass", "");
		return new String[]{user, pass};
	}

	// ============ Device Online ============
	public final void setDeviceOnline(String mac, String ip) {
		// Sets sb_zt "1" and the given address on the first slot holding this MAC, which is what
		// isDeviceOnline checks; an absent MAC writes nothing.
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		SharedPreferences.Editor editor = pref.edit();
		for (int i = 1; i < num; i++) {
			if (mac.equals(pref.getString("sb_mac" + i, ""))) {
				editor.putString("sb_zt" + i, "1");
				editor.putString("sb_ip" + i, ip);
				editor.commit();
				break;
			}
		}
	}

	// ============ Device Getters ============
	public final String[] getDeviceNameAndWz(String mac) {
		// Returns [name, sb1_wz], or two empty strings if the MAC is absent; with no break, the
		// last matching slot wins.
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0);
		String name = "";
		String wz = "";
		for (int i = 1; i <= num; i++) {
			if (mac.equals(pref.getString("sb_mac" + i, ""))) {
				name = pref.getString("sb_name" + i, "");
				wz = pref.getString("sb1_wz" + i, "");
			}
		}
		return new String[]{name, wz};
	}

	public final String[][] getAllDevices() {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0);
		// Each row is replaced by an 8-entry array ordered mac, name, sb_wz, sb1_wz, sb_get,
		// sb_pwd, sb_zt, sb_ip. Missing keys read "0", except the address, which falls back to
		// getUnknownIp. With sb_num 0 the result is empty.
		String[][] devices = new String[num][6];
		for (int i = 1; i <= num; i++) {
			devices[i - 1] = new String[]{
					pref.getString("sb_mac" + i, "0"),
					pref.getString("sb_name" + i, "0"),
					pref.getString("sb_wz" + i, "0"),
					pref.getString("sb1_wz" + i, "0"),
					pref.getString("sb_get" + i, "0"),
					pref.getString("sb_pwd" + i, "0"),
					pref.getString("sb_zt" + i, "0"),
					pref.getString("sb_ip" + i, getUnknownIp())
			};
		}
		return devices;
	}

	public final void resetDeviceStatuses() {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		SharedPreferences.Editor editor = pref.edit();
		// Every slot goes offline with the unknown address; the entries themselves are kept.
		for (int i = 1; i < num; i++) {
			editor.putString("sb_zt" + i, "0");
			editor.putString("sb_ip" + i, getUnknownIp());
		}
		editor.commit();
	}

	public final String[] getDeviceStateAndPassword(String mac) {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0);
		String getState = "0";
		String pwd = "0";
		// Returns [sb_get, sb_pwd] of the first matching slot, or ["0", "0"].
		for (int i = 1; i <= num; i++) {
			if (pref.getString("sb_mac" + i, "0").equals(mac)) {
				getState = pref.getString("sb_get" + i, "0");
				pwd = pref.getString("sb_pwd" + i, "0");
				break;
			}
		}
		return new String[]{getState, pwd};
	}

	public final int isDeviceOnline(String mac) {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		for (int i = 1; i < num; i++) {
			if (mac.equals(pref.getString("sb_mac" + i, ""))) {
				// Only an sb_zt of exactly "1" gives 1; an absent MAC gives 0.
				return pref.getString("sb_zt" + i, "0").equals("1") ? 1 : 0;
			}
		}
		return 0;
	}

	public final int getDeviceWzByIp(String ip) {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		for (int i = 1; i < num; i++) {
			if (ip.equals(pref.getString("sb_ip" + i, ""))) {
				// sb_wz is parsed as hexadecimal, so "1A" gives 26; text that is not hex makes
				// parseInt throw NumberFormatException.
				return Integer.parseInt(pref.getString("sb_wz" + i, "0"), 16);
			}
		}
		return 0;
	}

	public final String getMacByIp(String ip) {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		for (int i = 1; i < num; i++) {
			if (ip.equals(pref.getString("sb_ip" + i, ""))) {
				// The first slot with this address decides; "0" is returned when none matches.
				return pref.getString("sb_mac" + i, "0");
			}
		}
		return "0";
	}

	public final String getIpByMac(String mac) {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		for (int i = 1; i < num; i++) {
			if (mac.equals(pref.getString("sb_mac" + i, ""))) {
				return pref.getString("sb_ip" + i, getUnknownIp());
			}
		}
		return getUnknownIp();
	}

	// ============ Remove Device ============
	public final void removeDevice(String mac) {
		SharedPreferences pref = context.getSharedPreferences("list_sta1", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0);
		SharedPreferences.Editor editor = pref.edit();
		for (int i = 1; i <= num; i++) {
			if (mac.equals(pref.getString("sb_mac" + i, ""))) {
				// Removing the last slot only deletes its keys. Removing an earlier slot moves the
				// last entry into it, so slots stay gap-free. With count 3, removing slot 1 copies
				// slot 3 into it, deletes slot 3 and sets sb_num to 2.
				if (num == i) {
					editor.remove("sb_mac" + i);
					editor.remove("sb_name" + i);
					editor.remove("sb_wz" + i);
					editor.remove("sb1_wz" + i);
					editor.remove("sb_get" + i);
					editor.remove("sb_pwd" + i);
					editor.remove("sb_zt" + i);
					editor.remove("sb_ip" + i);
				} else {
					// The reads go through pref, which does not see the pending edits in editor,
					// so the original last entry is copied.
					editor.putString("sb_name" + i, pref.getString("sb_name" + num, "0"));
					editor.putString("sb_mac" + i, pref.getString("sb_mac" + num, "0"));
					editor.putString("sb_wz" + i, pref.getString("sb_wz" + num, "0"));
					editor.putString("sb1_wz" + i, pref.getString("sb1_wz" + num, "0"));
					editor.putString("sb_get" + i, pref.getString("sb_get" + num, "0"));
					editor.putString("sb_pwd" + i, pref.getString("sb_pwd" + num, "0"));
					editor.putString("sb_zt" + i, pref.getString("sb_zt" + num, "0"));
					editor.putString("sb_ip" + i, pref.getString("sb_ip" + num, getUnknownIp()));
					editor.remove("sb_mac" + num);
					editor.remove("sb_name" + num);
					editor.remove("sb_wz" + num);
					editor.remove("sb1_wz" + num);
					editor.remove("sb_get" + num);
					editor.remove("sb_pwd" + num);
					editor.remove("sb_zt" + num);
					editor.remove("sb_ip" + num);
				}
				editor.putInt("sb_num", num - 1);
				editor.commit();
				break;
			}
		}
	}

	// ============ Share Permissions ============
	public final void addSharePermission(String mac) {
		int type = 0;
		SharedPreferences pref = context.getSharedPreferences("share_permissions", Context.MODE_PRIVATE);
		int num = pref.getInt("sb_num", 0) + 1;
		SharedPreferences.Editor editor = pref.edit();
		// Uses its own sb_num within "share_permissions"; a MAC already stored under any macN key
		// is not added again.
		for (int i = 1; i < num; i++) {
			if (mac.equals(pref.getString("mac" + i, ""))) {
				type = 1;
			}
		}
		if (type == 0) {
			editor.putString("mac" + num, mac);
			editor.putInt("sb_num", num);
			editor.commit();
		}
	}
}
