package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Abstract implementation of {@link AdapterDelegate}. Takes care of inflating the RecyclerView's view holder
 * at creation time and binds the item to the inflated view by calling bindItem().
 *
 */


public abstract class AbstractItemDelegate<T, ITEM extends T, VIEWHOLDER extends RecyclerView.ViewHolder> implements AdapterDelegate<T>
{
    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract RecyclerView.ViewHolder inflateViewHolder(View view);

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
    {
        // attachToRoot is false because RecyclerView attaches the view itself; parent still
        // supplies the layout params.
        return inflateViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false));
    }

    protected void bindItem(@NonNull VIEWHOLDER viewHolder, @NonNull ITEM item, @NonNull List<T> items)
    {
        // indexOf compares with equals and takes the first match. An absent item gives -1, stored
        // as the tag "-1".
        String indexStr = String.valueOf(items.indexOf(item));
        viewHolder.itemView.setTag(indexStr);
    }

    /**
     * The unchecked casts hold only if this delegate is given only the holders it created and the
     * items it handles.
     */
    @Override
    public void bindViewHolder(@NonNull List<T> items, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull T item)
    {
        //noinspection unchecked
        bindItem((VIEWHOLDER)viewHolder, (ITEM)item, items);
    }
}
