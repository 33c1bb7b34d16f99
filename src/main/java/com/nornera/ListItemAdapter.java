/*
 * Shows a simple list of icon-and-name rows from a list of maps, each read by the keys img_logo
 * and ItemText and bound through an ItemViews holder kept as the row's tag.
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

public final class ListItemAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private List items;
  ItemViews holder;
  public ListItemAdapter(Context context, List list)
  {
    this.inflater = LayoutInflater.from(context);
    this.items = list;
  }

  public int getCount()
  {
    return this.items.size();
  }

  /**
   * Fixed null and 0; callers work from positions in the backing list.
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
    // Views are looked up only when a row is first inflated; a recycled row reuses its tagged
    // holder.
    if (view == null)
    {
      this.holder = new ItemViews();
      view = this.inflater.inflate(R.layout.list1, null);
      this.holder.icon = ((ImageView)view.findViewById(R.id.list1_logo));
      this.holder.label = ((TextView)view.findViewById(R.id.list1_name));
      view.setTag(this.holder);
    }
    else
    {
      this.holder = ((ItemViews)view.getTag());
    }
    // img_logo must be an Integer resource id, since it is cast and unboxed.
    this.holder.icon.setImageResource(((Integer)((Map)this.items.get(position)).get("img_logo")).intValue());
    this.holder.label.setText((String)((Map)this.items.get(position)).get("ItemText"));
    return view;
  }

}
