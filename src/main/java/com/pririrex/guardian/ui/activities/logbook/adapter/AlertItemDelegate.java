/*
 * Shows AlertEntry rows in the logbook list with the alert item layout. It fills the icon, title,
 * message and time from the entry, and it forwards clicks on the content area to an optional
 * listener.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.logbook.AlertEntry;
import com.pririrex.guardian.ui.activities.logbook.LogbookItem;

import java.util.List;

public class AlertItemDelegate extends AbstractItemDelegate<LogbookItem, AlertEntry, LogbookAlertItemViewHolder> {

    private LogbookAdapter.ItemChangeListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.item_logbook_alert;
    }

    @Override
    protected RecyclerView.ViewHolder inflateViewHolder(View itemView) {
        return new LogbookAlertItemViewHolder(itemView);
    }

    @Override
    protected void bindItem(LogbookAlertItemViewHolder holder, AlertEntry data, final List<LogbookItem> allItems) {
        super.bindItem(holder, data, allItems);

        holder.icon.setImageResource(data.getIconRes());
        holder.title.setText(data.getTitle());
        holder.message.setText(data.getSubtitle());
        holder.timeStamp.setText(data.getFormattedTime());

        // The position is read when the click happens, so it reflects moves since binding. It can
        // be RecyclerView.NO_POSITION during a pending layout update. With no listener set, the
        // click is ignored.
        holder.mainContentRoot.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    public void setListener(LogbookAdapter.ItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForItem(LogbookItem item) {
        return item instanceof AlertEntry;
    }
}
