/*
 * Holds the question and answer TextViews of one recycled FAQ row.
 */
package com.nornera;

import android.widget.TextView;

// FAQ list item holder
final class FaqViewHolder {
    public TextView question;
    public TextView answer;
    final FAQ faq;

    FaqViewHolder(FAQ args0) {
        faq = args0;
    }
}
