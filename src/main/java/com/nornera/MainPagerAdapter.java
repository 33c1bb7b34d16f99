/*
 * Pager adapter whose pages are the views held in owner.pageViews, added and removed by position.
 * Only positions 0 and 1 get extra wiring. Building page 0 sets up the device list and starts
 * polling and scanning. Building page 1 fills the settings list. The object returned for each page
 * is its view, so pageViews must stay in step with the pager's positions.
 */
package com.nornera;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

final class MainPagerAdapter extends PagerAdapter {
    final Glsb owner;
    private MainPagerAdapter(Glsb activity) {
        this.owner = activity;
    }

    @Override
    public final int getCount() {
        return this.owner.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches a page
        // to its view.
        return view == object;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)this.owner.pageViews.get(position));
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)this.owner.pageViews.get(position));
        // On page 0 the list and adapter are set before polling and scanning start. listReady
        // becomes 1 only after both have started, and StatusPollThread waits for that before
        // posting.
        if(position == 0) {
            this.owner.deviceList = (ListView)container.findViewById(R.id.reflistv);
            this.owner.refreshableView = (RefreshableView)container.findViewById(R.id.refreshable_view1);
            // devicesCache is replaced at once by the list loadSavedDevices returns, and the
            // adapter below is built over that list.
            this.owner.devicesCache = new ArrayList();
            this.owner.devicesCache = this.owner.loadSavedDevices();
            this.owner.deviceAdapter = new DeviceListAdapter2(this.owner, this.owner.devicesCache);
            this.owner.deviceList.setAdapter(this.owner.deviceAdapter);
            this.owner.prepareStatusCommand();
            this.owner.startBackgroundThread();
            this.owner.startScan();
            this.owner.listReady = 1;
            // A pull-to-refresh runs StartScanCallback, which rescans on a worker thread and arms
            // the 10 s retryTimer.
            this.owner.refreshableView.setOnRefreshListener(new StartScanCallback(this));
            // A long press records the row's MAC in Protocol.longPressedMac.
            // ConnectConfirmListener later removes that device.
            this.owner.deviceList.setOnItemLongClickListener(new DeviceLongClickListener(this));
        } else if(position == 1) {
            // Page 1 builds the settings rows and attaches MenuItemClickListener, which maps row
            // positions 0 to 4 to other screens.
            this.owner.settingsList = (ListView)container.findViewById(R.id.listsz);
            this.owner.settingRows = this.owner.buildSettingItems();
            this.owner.settingsAdapter = new ListItemAdapter(this.owner, this.owner.settingRows);
            this.owner.settingsList.setAdapter(this.owner.settingsAdapter);
            this.owner.settingsList.setOnItemClickListener(new MenuItemClickListener(this));
        }

        return this.owner.pageViews.get(position);
    }

    /**
     * The extra byte argument is ignored. This constructor only delegates to the private
     * one-argument constructor.
     */
    MainPagerAdapter(Glsb activity, byte unused) {
        this(activity);
    }
}
