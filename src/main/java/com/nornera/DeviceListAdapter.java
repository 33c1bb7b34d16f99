/*
 * Binds the owning Ds_rw's items list to rows built from the ds_list layout. Each item is a map:
 * ItemText, ItemText1 and ItemText2 fill three text views, and img through img3 give drawable ids
 * for four icons. The row count follows items.size(). Protocol.saveState and the owner's mode
 * decide which views are hidden. Every bind attaches a DeviceItemButtonClickListener for that
 * position to the enable icon.
 */
package com.nornera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

final class DeviceListAdapter extends BaseAdapter {

	/**
	 * Ds_rw that holds items, the current holder, mode, and the buffers the row listener fills.
	 */
	final Ds_rw owner;

	public DeviceListAdapter(Ds_rw parent, Context ctx) {
		super();
		owner = parent;
		mInflater = LayoutInflater.from(ctx);
	}

	private LayoutInflater mInflater;

	@Override
	public final int getCount() {
		return owner.items.size();
	}

	/**
	 * Returns null for every position; rows read their data from owner.items by index instead.
	 */
	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// The holder is kept as the row's tag so recycled rows skip findViewById. It is also
		// written to owner.holder, which always holds the row bound last.
		if (convertView == null) {
			owner.holder = new ListItemViews();
			convertView = mInflater.inflate(R.layout.ds_list, null);
			owner.holder.itemText = (TextView) convertView
					.findViewById(R.id.dw_list1);
			owner.holder.timeText = (TextView) convertView
					.findViewById(R.id.dw_list2);
			owner.holder.weekdaysText = (TextView) convertView
					.findViewById(R.id.dw_list3);
			owner.holder.enableIcon = (ImageView) convertView
					.findViewById(R.id.ds_qd_gb);
			owner.holder.led1Icon = (ImageView) convertView
					.findViewById(R.id.zkg_zsd1);
			owner.holder.led2Icon = (ImageView) convertView
					.findViewById(R.id.zkg_zsd2);
			owner.holder.led3Icon = (ImageView) convertView
					.findViewById(R.id.zkg_zsd3);

			convertView.setTag(owner.holder);
		} else {
			owner.holder = (ListItemViews) convertView.getTag();
		}
		owner.holder.itemText.setText((String) ((Map<String, ?>) owner.items
				.get(position)).get("ItemText"));
		owner.holder.timeText.setText((String) ((Map<String, ?>) owner.items
				.get(position)).get("ItemText1"));
		owner.holder.weekdaysText.setText((String) ((Map<String, ?>) owner.items
				.get(position)).get("ItemText2"));
		// The values are unboxed from Integer, so each map must hold an int resource id under
		// every img key; a missing key throws on unboxing.
		owner.holder.enableIcon.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img"));
		owner.holder.led1Icon.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img1"));
		owner.holder.led2Icon.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img2"));
		owner.holder.led3Icon.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img3"));
		// saveState 1 shows only the enable icon. saveState 3 hides the on/off text and, for mode
		// 7, the last LED, or for mode 6, the last two.
		if (Protocol.saveState == 1) {
			owner.holder.led1Icon.setVisibility(ImageView.GONE);
			owner.holder.led2Icon.setVisibility(ImageView.GONE);
			owner.holder.led3Icon.setVisibility(ImageView.GONE);
		} else if (Protocol.saveState == 3) {
			owner.holder.itemText.setVisibility(TextView.GONE);
			if (owner.mode == 7) {
				owner.holder.led3Icon.setVisibility(ImageView.GONE);
			} else if (owner.mode == 6) {
				owner.holder.led2Icon.setVisibility(ImageView.GONE);
				owner.holder.led3Icon.setVisibility(ImageView.GONE);
			}
		}

		// A new listener is set on every bind and replaces the one from the row's earlier
		// position, so a recycled icon acts on the row it now shows.
		owner.holder.enableIcon.setOnClickListener(new DeviceItemButtonClickListener(this, position));

		return convertView;
	}

}
