/*
 * Lists License rows in a RecyclerView. Each row shows name and author and toggles its license
 * text on click. Expansion state is kept in the License objects, not in the views. A recycled
 * holder bound to another position therefore shows that position's own state.
 */
package com.pririrex.guardian.ui.activities.about.acknowledgement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.ArrayList;
import java.util.List;

public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder>
{
    class LicenseViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView nameView;
        private final TextView licenceView;
        private final TextView authorView;

        public LicenseViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.acknowledgements_name_text_view);
            licenceView = itemView.findViewById(R.id.acknowledgements_licence_text_view);
            authorView = itemView.findViewById(R.id.acknowledgements_author_text_view);

            // Toggle the licence text and remember the state for later rebinding
            itemView.setOnClickListener(view ->
            {
                // When the text is currently visible, it is hidden and the License is marked not
                // expanded; otherwise it is shown and marked expanded.
                final boolean isCollapsed = this.licenceView.getVisibility() == View.VISIBLE;
                this.licenceView.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
                // getAdapterPosition maps the clicked holder back to its current index in
                // licenses.
                licenses.get(getAdapterPosition()).setExpanded(!isCollapsed);
            });
        }
    }

    private List<License> licenses = new ArrayList<>();

    @Override
    public int getItemCount()
    {
        return licenses.size();
    }

    @Override
    public void onBindViewHolder(LicenseViewHolder holder, int position)
    {
        License license = licenses.get(position);
        holder.nameView.setText(license.getName());
        holder.authorView.setText(license.getAuthor());
        holder.licenceView.setText(license.getLicenceText());
        // Visibility is set on every bind because a recycled holder still carries the visibility
        // of the row it showed before.
        holder.licenceView.setVisibility(license.isExpanded() ? View.VISIBLE : View.GONE);
    }

    public void setLicenses(List<License> licenses)
    {
        // The list is stored by reference. notifyDataSetChanged redraws all rows because no finer
        // change is known.
        this.licenses = licenses;
        notifyDataSetChanged();
    }

    @Override
    public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = inflater.inflate(R.layout.item_license, parent, false);
        return new LicenseViewHolder(itemView);
    }
}
