package com.nornera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/**
 * Adapter over owner.items. Each row is a map with the keys ItemText, ItemText1, ItemText2 and img
 * to img3.
 */
final class DeviceListAdapter extends BaseAdapter {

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
	 * Placeholders only; rows are read from owner.items by position.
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
		// written to owner.sender, which always holds the row bound last.
		if (convertView == null) {
			owner.sender = new ListItemViews();
			convertView = mInflater.inflate(R.layout.ds_list, null);
			owner.sender.nameText = (TextView) convertView
					.findViewById(R.id.dw_list1);
			owner.sender.addressText = (TextView) convertView
					.findViewById(R.id.dw_list2);
			owner.sender.levelText = (TextView) convertView
					.findViewById(R.id.dw_list3);
			owner.sender.iconFirst = (ImageView) convertView
					.findViewById(R.id.ds_qd_gb);
			owner.sender.iconSecond = (ImageView) convertView
					.findViewById(R.id.zkg_zsd1);
			owner.sender.iconThird = (ImageView) convertView
					.findViewById(R.id.zkg_zsd2);
			owner.sender.iconFourth = (ImageView) convertView
					.findViewById(R.id.zkg_zsd3);

			convertView.setTag(owner.sender);
		} else {
			owner.sender = (ListItemViews) convertView.getTag();
		}
		owner.sender.nameText.setText((String) ((Map<String, ?>) owner.items
				.get(position)).get("ItemText"));
		owner.sender.addressText.setText((String) ((Map<String, ?>) owner.items
				.get(position)).get("ItemText1"));
		owner.sender.levelText.setText((String) ((Map<String, ?>) owner.items
				.get(position)).get("ItemText2"));
		// The img values must be Integer resource ids; a missing key fails when it is unboxed.
		owner.sender.iconFirst.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img"));
		owner.sender.iconSecond.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img1"));
		owner.sender.iconThird.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img2"));
		owner.sender.iconFourth.setImageResource((Integer) ((Map<String, ?>) owner.items
				.get(position)).get("img3"));
		// saveState 1 shows only the first icon. saveState 3 hides the name and, for mode 7, the
		// last icon, or for mode 6, the last two.
		if (Protocol.saveState == 1) {
			owner.sender.iconSecond.setVisibility(ImageView.GONE);
			owner.sender.iconThird.setVisibility(ImageView.GONE);
			owner.sender.iconFourth.setVisibility(ImageView.GONE);
		} else if (Protocol.saveState == 3) {
			owner.sender.nameText.setVisibility(TextView.GONE);
			if (owner.mode == 7) {
				owner.sender.iconFourth.setVisibility(ImageView.GONE);
			} else if (owner.mode == 6) {
				owner.sender.iconThird.setVisibility(ImageView.GONE);
				owner.sender.iconFourth.setVisibility(ImageView.GONE);
			}
		}

		// A new listener is attached on every bind, so a click carries this row's position, not
		// the position the view was first built for.
		owner.sender.iconFirst.setOnClickListener(new DeviceItemButtonClickListener(this, position));

		return convertView;
	}

}
