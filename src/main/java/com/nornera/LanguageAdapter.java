/*
 * Lists the language choices held in the Languages activity's items, showing each row map's "tv"
 * string in a single text view through a LanguageViewHolder.
 */
package com.nornera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class LanguageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final Languages owner;
    
    public LanguageAdapter(Languages languages, Context context) {
    	this.owner = languages;
    	this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
    	return this.owner.items.size();
    }

    /**
     * Fixed null and 0; LanguageClickListener works from the clicked position instead.
     */
    public Object getItem(int position) {
    	return null;
    }

    public long getItemId(int position) {
    	return 0L;
    }

    /**
     * The holder is stored in owner.holder, so that field always holds the most recently bound
     * row.
     */
    public View getView(int position, View view, ViewGroup parent) {
    	// Only freshly inflated rows look up the TextView; recycled rows reuse the holder stored
    	// as the view's tag.
    	if (view == null) {
    		owner.holder = new LanguageViewHolder(owner);
    		view = this.inflater.inflate(R.layout.laus, null);
    		owner.holder.label = ((TextView)view.findViewById(R.id.laus_tv));
    		view.setTag(owner.holder);
    	} 
    	else {
    		owner.holder = ((LanguageViewHolder)view.getTag());
    	}
    	owner.holder.label.setText((String)((Map)this.owner.items.get(position)).get("tv"));
    	return view;
    }
 
}
