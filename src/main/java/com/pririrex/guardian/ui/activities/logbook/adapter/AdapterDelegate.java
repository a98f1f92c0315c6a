/*
 * Contract for one row kind: isForItem picks matching items, createViewHolder makes their holder,
 * and bindViewHolder fills it with the full item list at hand.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface AdapterDelegate<T> {

    boolean isForItem(T item);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(List<T> allItems, RecyclerView.ViewHolder holder, T data);
}
