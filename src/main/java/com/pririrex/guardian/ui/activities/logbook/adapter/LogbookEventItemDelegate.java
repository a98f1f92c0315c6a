/*
 * Shows EventEntry rows, including subclasses such as the insulin, calibration and exercise
 * entries, in the event layout. Binding fills the icon, title, message and time and resets the
 * content view's horizontal position. It also wires clicks on the content and on the delete button
 * to the optional listener by adapter position.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.logbook.EventEntry;
import com.pririrex.guardian.ui.activities.logbook.LogbookItem;

import java.util.List;

public class LogbookEventItemDelegate extends AbstractItemDelegate<LogbookItem, LogbookItem, LogbookEventItemDelegate.LogbookEventItemViewHolder> {

    private LogbookAdapter.ItemChangeListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.item_logbook_event;
    }

    @Override
    protected RecyclerView.ViewHolder inflateViewHolder(View itemView) {
        return new LogbookEventItemViewHolder(itemView);
    }

    @Override
    protected void bindItem(final LogbookEventItemViewHolder holder, LogbookItem data, final List<LogbookItem> allItems) {
        super.bindItem(holder, data, allItems);

        holder.icon.setImageResource(data.getIconRes());
        holder.title.setText(data.getTitle());
        holder.message.setText(data.getSubtitle());
        holder.timeStamp.setText(data.getFormattedTime());
        // A recycled holder can keep a horizontal offset set while it showed another row.
        // Resetting it to 0 shows the content in place.
        holder.mainContentRoot.setX(0);
        holder.mainContentRoot.setOnClickListener(v -> {
            if (listener != null) {
                // Read at click time, so the position follows moves since binding.
                listener.onItemClicked(holder.getAdapterPosition());
            }
        });
        // The delete button reports through onDeleteClicked, while the content click reports
        // through onItemClicked.
        holder.deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClicked(holder.getAdapterPosition());
            }
        });
    }

    public void setListener(LogbookAdapter.ItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForItem(LogbookItem item) {
        // Matches every EventEntry subclass. AlertEntry is not one of them, so alert rows go to
        // AlertItemDelegate.
        return item instanceof EventEntry;
    }

    public static class LogbookEventItemViewHolder extends LogbookAlertItemViewHolder {
        /**
         * Bound through the LogbookAlertItemViewHolder constructor, since this constructor does
         * not bind itself.
         */
        @BindView(R.id.deleteButton)
        TextView deleteButton;

        public LogbookEventItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
