package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.guardian.ui.activities.logbook.LogbookItem;

import java.util.List;

public class DelegateManager {
    private final androidx.collection.SparseArrayCompat<AdapterDelegate<LogbookItem>> delegates = new androidx.collection.SparseArrayCompat<>();

    /**
     * Returns the key of the first delegate in the loop that accepts the item, or -1 if none does.
     */
    public int getDelegateIndex(final LogbookItem item) {
        for (int i = 0; i < delegates.size(); i++) {
            final AdapterDelegate<LogbookItem> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item)) {
                return delegates.keyAt(i);
            }
        }

        // We couldn't find a delegate for the item.
        return -1;
    }

    /**
     * delegateIndex must be a value returned by getDelegateIndex.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int delegateIndex) {
        // Create and return our view holder with the delegate's logic.
        return delegates.get(delegateIndex)
                .createViewHolder(parent);
    }

    public void addDelegate(final AdapterDelegate<LogbookItem> delegate) {
        // Add the delegate under the next free index.
        delegates.put(delegates.size(), delegate);
    }

    public void bindViewHolder(final List<LogbookItem> viewTypes, final RecyclerView.ViewHolder holder, final int position) {
        final LogbookItem item = viewTypes.get(position);

        // Uses the same matching as getDelegateIndex, so an unchanged item binds through the
        // delegate that created its holder.
        int delegateIndex = getDelegateIndex(item);

        // Bind the view to the view holder using the delegate's logic.
        delegates.get(delegateIndex)
                .bindViewHolder(viewTypes, holder, item);
    }
}
