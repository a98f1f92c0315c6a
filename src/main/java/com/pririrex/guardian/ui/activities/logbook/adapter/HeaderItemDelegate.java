/*
 * Shows LogbookTextItem entries as section headers in the logbook list, using the header layout
 * and a single text view filled from the item.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.logbook.LogbookItem;
import com.pririrex.guardian.ui.activities.logbook.LogbookTextItem;

import java.util.List;

public class HeaderItemDelegate extends AbstractItemDelegate<LogbookItem, LogbookTextItem, HeaderItemDelegate.HeaderViewHolder> {

    @Override
    protected int getLayoutResId() {
        return R.layout.item_logbook_header;
    }

    @Override
    protected RecyclerView.ViewHolder inflateViewHolder(View itemView) {
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void bindItem(HeaderViewHolder holder, LogbookTextItem item,
                               List<LogbookItem> allItems) {
        super.bindItem(holder, item, allItems);
        // The header text is whatever the item's getText() returns.
        holder.header.setText(item.getText());
    }

    @Override
    public boolean isForItem(final LogbookItem item) {
        // Any LogbookTextItem matches. DelegateManager takes the first matching delegate in index
        // order, so a subclass of it renders as a header unless an earlier delegate claims it.
        return item instanceof LogbookTextItem;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        TextView header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Binding assigns the header field from the header id in itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
