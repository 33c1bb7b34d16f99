/*
 * Backs the device list: each row is a Map read by fixed keys and bound into the views of a
 * MainViews holder. The adapter also carries the command state that DeviceClickListener fills and
 * reads, namely onOffFlag, commandBytes, commandLength and commandType, along with the PrefsHelper
 * used to look up a device's IP by MAC. Every bind creates a new DeviceClickListener for that
 * position and attaches it to both the on and sz icons, which the listener tells apart by view
 * tag.
 */
package com.nornera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class DeviceListAdapter2 extends BaseAdapter
{
    /**
     * Matches commandBytes.length after each click that builds a command.
     */
    int commandLength;
    /**
     * Starts at 48 and is overwritten on every qualifying on-icon click.
     */
    byte onOffFlag = 48;
    Context context;
    PrefsHelper deviceStore;
    MainViews holder;
    public LayoutInflater inflater;
    public List items;
    byte[] commandBytes;
    Protocol packet = new Protocol();
    /**
     * Type byte placed at index 5 of each frame built from a click; the shown code never changes
     * it from 1.
     */
    byte commandType = 1;
    
    public DeviceListAdapter2(Context context, List list)
    {
    	this.inflater = LayoutInflater.from(context);
    	this.items = list;
    	this.context = context;
    	this.deviceStore = new PrefsHelper(context);
    }

    public int getCount()
    {
    	return this.items.size();
    }	

    /**
     * getItem and getItemId return fixed values; the click listener reads rows straight from items
     * by position instead.
     */
    public Object getItem(int position)
    {
    	return null;
    }	

    public long getItemId(int position)
    {
    	return 0L;
    }
    
    public View getView(int position, View view, ViewGroup parent)
    {
    	// A recycled row already carries its MainViews as tag, so the view lookups run only for
    	// freshly inflated rows.
    	if (view == null)
    	{
    		this.holder = new MainViews(); 
    		view = this.inflater.inflate(R.layout.list, null);
    		this.holder.logoIcon = ((ImageView)view.findViewById(R.id.list_logo));
    		this.holder.onlineIcon = ((ImageView)view.findViewById(R.id.list_online));
    		this.holder.onlineIcon1 = ((ImageView)view.findViewById(R.id.list_online1));
    		this.holder.onIcon = ((ImageView)view.findViewById(R.id.list_kz_on));
    		this.holder.szIcon = ((ImageView)view.findViewById(R.id.list_kz_sz));
    		this.holder.nameText = ((TextView)view.findViewById(R.id.list_sbname));
    		this.holder.macText = ((TextView)view.findViewById(R.id.list_mac));
    		this.holder.wzdText = ((TextView)view.findViewById(R.id.list_wzd));
    		this.holder.qxText = ((TextView)view.findViewById(R.id.list_qxts));
    		view.setTag(this.holder);
	    }	
	    else
	    {
	    	this.holder = ((MainViews)view.getTag());
	    }
	    	this.holder.logoIcon.setImageResource(((Integer)((Map)this.items.get(position)).get("img_logo")).intValue());
	    	this.holder.onlineIcon.setImageResource(((Integer)((Map)this.items.get(position)).get("img_online")).intValue());
	    	this.holder.onlineIcon1.setImageResource(((Integer)((Map)this.items.get(position)).get("img_online1")).intValue());
	    	this.holder.onIcon.setImageResource(((Integer)((Map)this.items.get(position)).get("img_on")).intValue());
	    	this.holder.szIcon.setImageResource(((Integer)((Map)this.items.get(position)).get("img_sz")).intValue());
	    	this.holder.nameText.setText((String)((Map)this.items.get(position)).get("ItemText"));
	    	this.holder.macText.setText((String)((Map)this.items.get(position)).get("ItemMac"));
	    	this.holder.wzdText.setText((String)((Map)this.items.get(position)).get("wzd"));
	    	// Each row map must hold Integer values for img_logo, img_online, img_online1, img_on,
	    	// img_sz and qx or the casts and unboxing throw; qx goes straight to setVisibility, so
	    	// it must be a View visibility constant.
	    	this.holder.qxText.setVisibility(((Integer)((Map)this.items.get(position)).get("qx")).intValue());
	    	// A new listener per bind keeps the position correct when a row view is recycled for
	    	// another item.
	    	DeviceClickListener k = new DeviceClickListener(this,position);
	    	this.holder.onIcon.setOnClickListener(k);
	    	this.holder.szIcon.setOnClickListener(k);
	    	return view;
    }
}
