/*
 * Runs the main device screen: a two-page ViewPager with tab layouts, one page for devices and one
 * for settings. Device rows are maps with keys img_logo, img_online, img_online1, img_on, qx,
 * ItemMac, wzd, ItemText and img_sz. They are built either from records saved through PrefsHelper
 * or from the live table in Protocol.deviceTable and Protocol.savedDevices. Status polling goes
 * through static Protocol fields. A command is built into dataBuffer with its length in
 * dataLength, cmdReady is set to 1, and fetchDevices waits until listChanged becomes 1 or busyFlag
 * becomes 1. Dialogs cover device actions, a connect prompt, exit, and entering an IP;
 * openShareScreen hands the selected device to Fx through Protocol.currentMac.
 */
package com.nornera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import zdyjx.Pdata;

public class Glsb extends Activity {
    RefreshableView refreshableView;

    // 智能插座的列表信息
    List deviceItems;
    // 右滑设置界面列表
    List settingItems;
    // 列表适配器
    ListItemAdapter settingsAdapter;
    // 滑动 viewPager
    ViewPager pager;
    // 左右两页面
    ArrayList pageViews;
    // 顶部 tab 水平布局，切换左右滑屏
    LinearLayout tabMain;
    LinearLayout tabSettings;
    // 标题栏信息
    TextView titleLeft;
    TextView titleCenter;
    TextView titleRight;
    TextView macText;
    // 右侧的设置列表
    ListView settingsList;
    // 智能插座的左侧滑动列表
    ListView deviceList;



    public List devicesCache;
    public List settingRows;
    public DeviceListAdapter2 deviceAdapter;
    Timer pollTimer;
    Timer refreshTimer;
    Timer retryTimer;

    Context appContext;

    Protocol shared = new Protocol();

    // 轮询状态码
    byte statusCode = 0x09;
    byte maxStatus = 0x08;
    /**
     * Shared scratch map: every builder assigns a fresh HashMap before filling it, so each list
     * entry is a distinct map and this field only holds the last one built.
     */
    Map itemMap = new HashMap();
    int selectedIndex = 0;
    View currentView;
    AlertDialog confirmDialog;

    // 刷新所有智能插座的线程忙标志位
    byte busyFlag = 0;
    byte listReady = 0;

    private Dialog actionDialog = null;
    LoadingDialog loadingDialog = null;
    // 消息处理器
    MainHandler uiHandler = new MainHandler(this);
    // 数据基类操作
    PrefsHelper prefs = new PrefsHelper(this);
    Pdata pdataHelper = new Pdata();

    /**
     * 根据本地保存的设备构造列表（均为离线状态）
     */
    List loadSavedDevices() {
        // Replaces deviceItems with a new list on each call and returns that same list.
        deviceItems = new ArrayList();
        // Each saved record is read by position: [0] goes to ItemMac, [1] to ItemText, [2] is the
        // device type in hex, [3] goes to wzd.
        String devices[][] = prefs.getAllDevices();
        for (int i = 0; i < devices.length; i++) {
            // The type is parsed as base 16, so "0a" gives 10 and maps to multi_sockets_logo1; a
            // non-hex value throws NumberFormatException out of this method.
            int devicetype = Integer.parseInt(devices[i][2], 16);
            itemMap = new HashMap();
            switch (devicetype) {
                case 1:
                    itemMap.put("img_logo", R.drawable.list_logo1);
                    break;
                case 2:
                    itemMap.put("img_logo", R.drawable.chu15_5);
                    break;
                case 3:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                    break;
                case 6:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                    break;
                case 7:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                    break;
                case 8:
                case 9:
                case 10:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo1);
                    break;
                // Types other than 1, 2, 3, 6, 7, 8, 9 and 10 produce no row; continue skips the
                // rest of the loop body.
                default:
                    continue;
            }
            // Every row built here starts with the offline icons (the _0 drawables), a hidden qx
            // view and list_on.
            itemMap.put("img_online", R.drawable.list_online_0);
            itemMap.put("img_online1", R.drawable.list_online1_0);
            itemMap.put("qx", View.GONE);
            itemMap.put("img_on", R.drawable.list_on);
            itemMap.put("ItemMac", devices[i][0]);
            itemMap.put("wzd", devices[i][3]);
            itemMap.put("ItemText", devices[i][1]);
            itemMap.put("img_sz", R.drawable.list_mybt_sz);
            deviceItems.add(itemMap);
        }
        return deviceItems;
    }

    /**
     * 置忙标志并启动后台线程
     */
    void startBackgroundThread() {
        // Protocol.busy is set before the thread starts; openShareScreen clears it before leaving
        // for Fx.
        Protocol.busy = true;
        new StatusPollThread(this).start();
    }

    /**
     * 构建状态指令并标记为待发送
     */
    void prepareStatusCommand() {
        // Clearing listChanged first means a later value of 1 comes after this command was
        // prepared, not from an earlier one.
        Protocol.listChanged = 0;
        try {
            // If buildCommand throws, the exception is only printed and the lines below take their
            // length from whatever dataBuffer already holds.
            Protocol.dataBuffer = shared.buildCommand(statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The length is cast to byte, so it holds 0–127 as is and wraps above that: a 200-byte
        // buffer gives -56.
        Protocol.dataLength = (byte) Protocol.dataBuffer.length;
        // cmdReady is set last, after buffer and length, so the command is marked ready only once
        // both are in place.
        Protocol.cmdReady = 1;
    }

    /**
     * 所有的智能插座通过轮询获取状态
     */
    final void fetchDevices() {
        // Same preparation as prepareStatusCommand, plus the wait loop below.
        Protocol.listChanged = 0;

        // Resetting busyFlag here means only a change made after this call can end the wait
        // through busyFlag.
        busyFlag = 0;

        // 构建发送的指令
        try {
            Protocol.dataBuffer = shared.buildCommand(statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Protocol.dataLength = (byte) Protocol.dataBuffer.length;
        Protocol.cmdReady = 1;
        try {
            // The loop spins on the calling thread and changes neither flag itself. It ends only
            // when something else sets listChanged to 1, which is then cleared here, or busyFlag to
            // 1.
            do {
                if (Protocol.listChanged == 1) {
                    Protocol.listChanged = 0;
                    break;
                }
            } while (busyFlag != 1);
        } catch (Exception e2) {
        }
        // When this returns, busyFlag tells the caller how the wait ended: 0 means listChanged
        // fired, 1 means busyFlag was set.
        return;
    }

    /**
     * 构造设置页列表数据
     */
    List buildSettingItems() {
        // Builds five rows in fixed order (strings lv2_1, lv2_2, lv2_3, lv2_5, lv2_6); only the
        // first uses sz_logo1, the rest sz_logo2.
        settingItems = new ArrayList();
        itemMap = new HashMap();
        itemMap.put("img_logo", R.drawable.sz_logo1);
        itemMap.put("ItemText", getString(R.string.lv2_1));
        settingItems.add(itemMap);
        itemMap = new HashMap();
        itemMap.put("img_logo", R.drawable.sz_logo2);
        itemMap.put("ItemText", getString(R.string.lv2_2));
        settingItems.add(itemMap);
        itemMap = new HashMap();
        itemMap.put("img_logo", R.drawable.sz_logo2);
        itemMap.put("ItemText", getString(R.string.lv2_3));
        settingItems.add(itemMap);
        itemMap = new HashMap();
        itemMap.put("img_logo", R.drawable.sz_logo2);
        itemMap.put("ItemText", getString(R.string.lv2_5));
        settingItems.add(itemMap);
        itemMap = new HashMap();
        itemMap.put("img_logo", R.drawable.sz_logo2);
        itemMap.put("ItemText", getString(R.string.lv2_6));
        settingItems.add(itemMap);
        return settingItems;
    }

    /**
     * 构造列表视图
     */
    final void buildDeviceList() {
        // Appends to deviceItems without creating it, so the caller must have set it
        // (reloadDevices does). Table columns used: [0] ItemMac, [1] decimal type, [2] ItemText,
        // [3] online flag, [4] switch state, [5] wzd.
        int i;
        int icount = Protocol.deviceTable.length;
        // First pass adds only rows whose [3] is "1", so online devices come before the offline
        // ones added by the second pass; any other [3] value never appears.
        for (i = 0; i < icount; i++) {
            try {
                if (Protocol.deviceTable[i][3].equals("1")) {
                    itemMap = new HashMap();
                    int devicetype = 3;
                    try {
                        // Here the type is parsed as decimal, and only 1, 2, 3, 6, 7 and 8 produce
                        // a row; an unparsable type skips the row.
                        devicetype = Integer.parseInt(Protocol.deviceTable[i][1]);
                    } catch (Exception e) {
                        continue;
                    }
                    switch (devicetype) {
                        case 1:
                            itemMap.put("img_logo", R.drawable.list_logo1);
                            break;
                        case 2:
                            itemMap.put("img_logo", R.drawable.chu15_5);
                            break;
                        case 3:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                            break;
                        case 6:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                            break;
                        case 7:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                            break;
                        case 8:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo1);
                            break;
                        default:
                            continue;
                    }
                    itemMap.put("img_online", R.drawable.list_online);
                    itemMap.put("img_online1", R.drawable.list_online1);
                    // Only the first character of [4] is checked: '1' shows list_on, anything else
                    // list_on_0; an empty [4] throws and ends this pass.
                    if (Protocol.deviceTable[i][4].getBytes()[0] == '1') {
                        itemMap.put("img_on", R.drawable.list_on);
                    } else {
                        itemMap.put("img_on", R.drawable.list_on_0);
                    }
                    itemMap.put("ItemMac", Protocol.deviceTable[i][0]);
                    itemMap.put("wzd", Protocol.deviceTable[i][5]);
                    itemMap.put("ItemText", Protocol.deviceTable[i][2]);
                    itemMap.put("img_sz", R.drawable.list_mybt_sz);
                    deviceItems.add(itemMap);
                }
            } catch (Exception e) {
                // An exception in any row ends the first pass, but the second pass still runs.
                break;
            }
        }
        for (i = 0; i < icount; i++) {
            try {
                // Second pass: offline rows, always shown with the offline icons and list_on
                // regardless of [4].
                if (Protocol.deviceTable[i][3].equals("0")) {
                    itemMap = new HashMap();
                    int devicetype = 3;
                    try {
                        devicetype = Integer.parseInt(Protocol.deviceTable[i][1]);
                    } catch (Exception e) {
                        continue;
                    }
                    switch (devicetype) {
                        case 1:
                            itemMap.put("img_logo", R.drawable.list_logo1);
                            break;
                        case 2:
                            itemMap.put("img_logo", R.drawable.chu15_5);
                            break;
                        case 3:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                            break;
                        case 6:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                            break;
                        case 7:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                            break;
                        case 8:
                            itemMap.put("img_logo", R.drawable.multi_sockets_logo1);
                            break;
                        default:
                            continue;
                    }
                    itemMap.put("img_online", R.drawable.list_online_0);
                    itemMap.put("img_online1", R.drawable.list_online1_0);
                    itemMap.put("img_on", R.drawable.list_on);
                    itemMap.put("ItemMac", Protocol.deviceTable[i][0]);
                    itemMap.put("wzd", Protocol.deviceTable[i][5]);
                    itemMap.put("ItemText", Protocol.deviceTable[i][2]);
                    itemMap.put("img_sz", R.drawable.list_mybt_sz);
                    deviceItems.add(itemMap);
                }
            } catch (Exception e) {
                // Here an exception ends the whole method, so later offline rows are dropped.
                return;
            }
        }
    }

    /**
     * 关闭加载对话框
     */
    void hideProgress() {
        // Safe to call repeatedly: after the first dismiss the field is null and later calls do
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 轮询设备后重新构造列表
     */
    List reloadDevices() {
        // fetchDevices blocks the calling thread; rows are built only when its wait ended through
        // listChanged (busyFlag still 0), otherwise an empty list is returned.
        deviceItems = new ArrayList();
        fetchDevices();
        if (busyFlag == 0) {
            buildDeviceList();
        }
        return deviceItems;
    }

    /**
     * 提示确认对话框
     */
    public final void showDeleteConfirmDialog() {
        // Both button listeners receive this activity.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.timi_text2))
                .setPositiveButton(getString(R.string.timi_text3), new ConnectConfirmListener(this))
                .setNegativeButton(getString(R.string.timi_text4), new EmptyDialogListener(this))
                .show();
    }

    /**
     * 智能插座的操作对话框
     */
    public final void showActionDialog(View view) {
        // Kept in actionDialog so onDestroy can dismiss it if it is still showing.
        actionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.glsb_text1))
                .setPositiveButton(getString(R.string.glsb_text2), new GlsbDialogListener(this, view))
                .setNegativeButton(getString(R.string.glsb_text3), new ExitDialogListener(this)).create();
        actionDialog.show();
    }

    /**
     * 设备状态为 "1" 时进入分享界面，否则发送消息 8
     */
    public final void openShareScreen() {
        try {
            // The long-pressed row's MAC, which Fx reads from currentMac.
            Protocol.currentMac = Protocol.longPressedMac;
            // Index 0 is the device state and index 1 the value Fx puts into the QR text.
            String[] dsInfo = prefs.getDeviceStateAndPassword(Protocol.currentMac);
            // Only state "1" opens Fx; any other state, or any exception while reading (for
            // example a null record), sends message 8 instead.
            if (dsInfo[0].equals("1")) {
                // Clearing Protocol.busy before the switch matches startBackgroundThread, which
                // sets it.
                Protocol.busy = false;
                // 延时反应时间
                try {
                    // Sleeps 80 ms on the calling thread before starting Fx.
                    Thread.sleep(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 跳转到二维码分享屏幕
                startActivity(new Intent(this, Fx.class));
                // 结束当前 Activity
                finish();
                // 设置动画效果
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                // Message 8 carries no data; the handler acts on the what code alone.
                Message message = new Message();
                message.what = 8;
                uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
            Message message = new Message();
            message.what = 8;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * 扫描任务
     */
    public final void startScan() {
        // Starts a new ScanSendThread on each call.
        new ScanSendThread(this).start();
    }

    /**
     * 重新构造智能插座设备数据
     */
    public final void refreshDeviceList() {
        // Clears the existing list rather than replacing it, so anything holding the deviceItems
        // reference sees the rebuilt rows; saved records are read as in loadSavedDevices, plus [4]
        // as a state.
        deviceItems.clear();
        String devices[][] = prefs.getAllDevices();
        for (int i = 0; i < devices.length; i++) {
            int devicetype = Integer.parseInt(devices[i][2], 16);
            itemMap = new HashMap();
            switch (devicetype) {
                case 1:
                    itemMap.put("img_logo", R.drawable.list_logo1);
                    break;
                case 2:
                    itemMap.put("img_logo", R.drawable.chu15_5);
                    break;
                case 3:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                    break;
                case 6:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                    break;
                case 7:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo);
                    break;
                case 8:
                case 9:
                case 10:
                    itemMap.put("img_logo", R.drawable.multi_sockets_logo1);
                    break;
                default:
                    continue;
            }
            itemMap.put("img_online", R.drawable.list_online_0);
            itemMap.put("img_online1", R.drawable.list_online1_0);
            itemMap.put("qx", View.GONE);
            // Saved state "3" shows list_on_0, makes qx visible and skips every online and
            // switch-state lookup.
            if (devices[i][4].equals("3")) {
                itemMap.put("img_on", R.drawable.list_on_0);
                itemMap.put("qx", View.VISIBLE);
            } else {
                // The main online icon comes from PrefsHelper.isDeviceOnline, independently of the
                // live table checked below.
                if (prefs.isDeviceOnline(devices[i][0]) == 1) {
                    itemMap.put("img_online", R.drawable.list_online);
                } else {
                    itemMap.put("img_online", R.drawable.list_online_0);
                }
                itemMap.put("img_on", R.drawable.list_on);
                int bf = 0;
                // Connect mode 3 looks the device up in Protocol.deviceTable first; other modes
                // read only Protocol.savedDevices.
                if (Protocol.connectMode == 3) {
                    try {
                        // If deviceTable is null, the exception is ignored and bf stays 0, so no
                        // lookup happens.
                        bf = Protocol.deviceTable.length;
                    } catch (Exception e) {
                    }
                    // Only the first table row whose [0] equals the saved ItemMac value is used;
                    // non-matching rows continue before reaching the savedDevices lookup.
                    for (int j = 0; j < bf; j++) {
                        String temp = null;
                        int sf = 0;
                        try {
                            temp = Protocol.deviceTable[j][0];
                            if (!temp.equals(devices[i][0])) {
                                continue;
                            }
                            // When the matching row is online, img_online1 is set and its [4]
                            // decides img_on: type 1 checks character 0, type 6 character 1, type
                            // 7 characters 1–2, others characters 1–3. Example: type 7 with "0010"
                            // has b[2]='1', so it shows list_on.
                            if (Protocol.deviceTable[j][3].equals("1")) {
                                itemMap.put("img_online1", R.drawable.list_online1);
                                byte b[] = Protocol.deviceTable[j][4].getBytes();
                                switch (devicetype) {
                                    case 1:
                                        if (b[0] != '0') {
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on_0);
                                        break;
                                    case 6:
                                        if (b[1] != '0') {
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on_0);
                                        break;
                                    case 7:
                                        if (b[1] != '0' || b[2] != '0') {
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on_0);
                                        break;
                                    default:
                                        // The default case covers types 2, 3, 8, 9 and 10; for
                                        // instance "0000" gives list_on_0. A string shorter than
                                        // four characters throws and goes to continue.
                                        if (b[1] != '0' || b[2] != '0' || b[3] != '0') {
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on_0);
                                        break;
                                }
                                // 在线设备已处理，结束查找
                                break;
                            }
                        } catch (Exception e) {
                            // An exception on a matching row (or a null identifier) moves on to
                            // the next table row instead of ending the search.
                            continue;
                        }
                        // Reached only for a matching row that is not online; its switch state
                        // then comes from savedDevices column [2], with the same per-type
                        // character rules.
                        try {
                            sf = Protocol.savedDevices.length;
                        } catch (Exception e) {
                        }
                        // Every savedDevices row with the same identifier is applied in order, so
                        // the last match sets img_on; errors in single rows are ignored.
                        for (int jj = 0; jj < sf; jj++) {
                            try {
                                if (temp.equals(Protocol.savedDevices[jj][0])) {
                                    byte[] b = Protocol.savedDevices[jj][2].getBytes();
                                    switch (devicetype) {
                                        case 1:
                                            if (b[0] != '0') {
                                                itemMap.put("img_on", R.drawable.list_on);
                                                break;
                                            }
                                            itemMap.put("img_on", R.drawable.list_on_0);
                                            break;
                                        case 6:
                                            if (b[1] != '0') {
                                                itemMap.put("img_on", R.drawable.list_on);
                                                break;
                                            }
                                            itemMap.put("img_on", R.drawable.list_on_0);
                                            break;
                                        case 7:
                                            if (b[1] == '0' && b[2] == '0') {
                                                itemMap.put("img_on", R.drawable.list_on_0);
                                                break;
                                            }
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                        default:
                                            if (b[1] == '0' && b[2] == '0' && b[3] == '0') {
                                                itemMap.put("img_on", R.drawable.list_on_0);
                                                break;
                                            }
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Ends the table search after the first matching identifier, whatever the
                        // savedDevices lookup found.
                        break;
                    }
                } else {
                    // Outside mode 3, savedDevices is scanned the same way: a null array leaves bf
                    // at 0, and the last matching row decides img_on.
                    bf = 0;
                    try {
                        bf = Protocol.savedDevices.length;
                    } catch (Exception e) {
                    }
                    for (int jj = 0; jj < bf; jj++) {
                        try {
                            if (Protocol.savedDevices[jj][0].equals(devices[i][0])) {
                                byte b[] = Protocol.savedDevices[jj][2].getBytes();
                                switch (devicetype) {
                                    case 1:
                                        if (b[0] != '0') {
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on_0);
                                        break;
                                    case 6:
                                        if (b[1] != '0') {
                                            itemMap.put("img_on", R.drawable.list_on);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on_0);
                                        break;
                                    case 7:
                                        if (b[1] == '0' && b[2] == '0') {
                                            itemMap.put("img_on", R.drawable.list_on_0);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on);
                                        break;
                                    default:
                                        if (b[1] == '0' && b[2] == '0' && b[3] == '0') {
                                            itemMap.put("img_on", R.drawable.list_on_0);
                                            break;
                                        }
                                        itemMap.put("img_on", R.drawable.list_on);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // These four keys are set for every row, including state "3" rows.
            itemMap.put("ItemMac", devices[i][0]);
            itemMap.put("wzd", devices[i][3]);
            itemMap.put("ItemText", devices[i][1]);
            itemMap.put("img_sz", R.drawable.list_mybt_sz);
            deviceItems.add(itemMap);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回按钮事件
     */
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving; the positive button gets
        // ExitConfirmListener.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.glsb_text10))
                .setPositiveButton(getString(R.string.timi_text3), new ExitConfirmListener(this))
                .setNegativeButton(getString(R.string.timi_text4), new EmptyDialogListener2(this))
                .show();
    }


    /**
     * 初始化界面
     */
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before content is set, as Android requires; setFeatureInt below then applies
        // R.layout.title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        //简体中文为zh、CN,繁体中文为zh、TW
        if (Locale.getDefault().getLanguage().equals("zh")) {
            config.locale = Locale.CHINA;
        } else {
            //其他语言
            config.locale = Locale.ENGLISH;
        }
        getBaseContext().getResources().updateConfiguration(config, null);
        setContentView(R.layout.glsb);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        System.out.println("*****************用户********************");
        System.out.println(Protocol.accountPassword);
        System.out.println("*****************用户********************");
        titleLeft = (TextView) findViewById(R.id.title_l);
        titleCenter = (TextView) findViewById(R.id.title_c);
        titleRight = (TextView) findViewById(R.id.title_r);
        titleLeft.setText("");
        titleCenter.setText(getString(R.string.t_dev));
        titleRight.setText("");
        pager = (ViewPager) findViewById(R.id.sy_sz);
        // Both tab layouts get click listeners bound to this activity.
        tabMain = (LinearLayout) findViewById(R.id.sbgl_sy);
        tabSettings = (LinearLayout) findViewById(R.id.sbgl_sz);
        tabMain.setOnClickListener(new GlsbResetListener(this));
        tabSettings.setOnClickListener(new ResetClickListener(this));
        pageViews = new ArrayList();
        // Page 0 is inflated from list_sy and page 1 from list_sz; pageViews keeps that order.
        pageViews.add(getLayoutInflater().inflate(R.layout.list_sy, null));
        pageViews.add(getLayoutInflater().inflate(R.layout.list_sz, null));
        // The adapter receives this activity and the byte 0; the pager opens on page 0.
        pager.setAdapter(new MainPagerAdapter(this,(byte) 0));
        pager.setCurrentItem(0);
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 4 is the one handled in onOptionsItemSelected; 6 is its order, and the title is
        // a literal string, not a resource.
        menu.add(Menu.NONE, 4, 6, "ip切换").setIcon(android.R.drawable.ic_menu_info_details);
        return true;
    }


    protected void onDestroy() {
        // References are cleared so the destroyed activity holds no objects; code that reads these
        // fields afterwards gets null.
        shared = null;
        uiHandler = null;
        pollTimer = null;
        retryTimer = null;
        refreshTimer = null;
        prefs = null;

        // A dialog still showing is closed, so its window does not outlive this activity.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (actionDialog != null)
            actionDialog.dismiss();
        loadingDialog = null;
        deviceItems = null;
        settingItems = null;
        itemMap = null;
        devicesCache = null;
        settingRows = null;
        deviceAdapter = null;
        settingsAdapter = null;
        actionDialog = null;
        pageViews = null;
        currentView = null;
        appContext = null;
        confirmDialog = null;
        refreshableView = null;

        titleLeft = null;
        titleCenter = null;
        titleRight = null;

        pager = null;

        tabMain = null;
        tabSettings = null;

        deviceList = null;
        settingsList = null;

        // super.onDestroy runs last, after the dialogs are dismissed and the fields cleared.
        super.onDestroy();
    }

    /**
     * 选项菜单点击事件处理
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item id 4 is handled; any other id returns false so default handling continues.
        switch (item.getItemId()) {
            case 4:
                // The EditText is given both to the dialog as its view and to IpSaveListener,
                // which holds the field whose text the user types.
                EditText ipText = new EditText(this);
                new AlertDialog.Builder(this)
                        .setTitle(item.getTitle())
                        .setView(ipText)
                        .setPositiveButton(getString(R.string.timi_text3), new IpSaveListener(this, ipText))
                        .setNegativeButton(getString(R.string.timi_text4), new EmptyDialogListener(this))
                        .show();
                return true;
        }
        return false;
    }

}
