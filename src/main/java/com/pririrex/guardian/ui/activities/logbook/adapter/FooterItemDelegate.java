/*
 * Shows the placeholder item at the end of the logbook list. Its text depends on whether anything
 * else is listed.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.logbook.LogbookItem;
import com.pririrex.guardian.ui.activities.logbook.LogbookPlaceholderItem;

import java.util.List;

public class FooterItemDelegate extends AbstractItemDelegate<LogbookItem, LogbookPlaceholderItem, FooterItemDelegate.FooterViewHolder> {
    @Override
    protected int getLayoutResId() {
        return R.layout.item_logbook_footer;
    }

    @Override
    protected RecyclerView.ViewHolder inflateViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    protected void bindItem(FooterViewHolder viewHolder, LogbookPlaceholderItem data, final List<LogbookItem> items) {
        super.bindItem(viewHolder, data, items);
        // A list size of 1 means the placeholder is the only item. For example, [placeholder]
        // shows the no-events text, while [header, entry, placeholder] shows the no-more-events
        // text.
        int emptyText = items.size() == 1 ? R.string.LS_Logbook_NoEvents : R.string.LS_Logbook_NoMoreEvents;
        viewHolder.empty.setText(emptyText);
    }

    @Override
    public boolean isForItem(LogbookItem item) {
        return item instanceof LogbookPlaceholderItem;
    }

    /**
     * Holds the single text view of the footer layout.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.emptyText)
        TextView empty;

        public FooterViewHolder(View v) {
            super(v);
            // Fills the empty field through ButterKnife's binding for this holder.
            ButterKnife.bind(this, v);
        }
    }
}
