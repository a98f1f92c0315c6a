/*
 * Holds the views of an alert row. ButterKnife fills the annotated fields when the constructor
 * binds the holder.
 */
package com.pririrex.guardian.ui.activities.logbook.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;

public class LogbookAlertItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.mainContentRoot)
    public ViewGroup mainContentRoot;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.timeStamp)
    TextView timeStamp;

    /**
     * ButterKnife picks the binder by the runtime class of this, so a LogbookEventItemViewHolder
     * also gets its delete button bound here.
     */
    public LogbookAlertItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
