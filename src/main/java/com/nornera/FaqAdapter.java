/*
 * BaseAdapter that lists the FAQ owner's faqItems, one row per entry, each entry a map whose title
 * and info strings fill a question and an answer TextView. Rows use the faq_item layout and keep a
 * FaqViewHolder as the view tag, so a recycled view skips inflation and the two findViewById
 * lookups.
 */
package com.nornera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

// FAQ list adapter
public final class FaqAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final FAQ faq;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FaqViewHolder holder;
        // A null convertView means there is no row to reuse: inflate one and cache its two
        // TextViews in a new holder.
        if (convertView == null) {
            holder = new FaqViewHolder(faq);
            convertView = this.inflater.inflate(R.layout.faq_item, null);
            holder.question = (TextView) convertView.findViewById(R.id.q);
            holder.answer = (TextView) convertView.findViewById(R.id.a);
            convertView.setTag(holder);
        } else {
            holder = (FaqViewHolder) convertView.getTag();
        }
        holder.question.setText((String) ((Map) this.faq.faqItems.get(position)).get(
                "title"));
        holder.answer.setText((String) ((Map) this.faq.faqItems.get(position)).get(
                "info"));
        return convertView;
    }

    @Override
    public final int getCount() {
        return this.faq.faqItems.size();
    }

    @Override
    public final Object getItem(int item) {
        return null;
    }

    @Override
    public final long getItemId(int id) {
        return 0;
    }

    public FaqAdapter(FAQ arg0, Context context) {
        faq = arg0;
        this.inflater = LayoutInflater.from(context);
    }
}
