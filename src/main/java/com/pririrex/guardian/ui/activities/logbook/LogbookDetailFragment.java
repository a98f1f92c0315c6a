/*
 * Shows one logbook item: its extra text as the title, its body text, its icon and a relative time
 * stamp. The item arrives as a parcelable argument under the key item. The auto-clear label is
 * made visible only for highlighted items.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.ButterKnifeFragment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.TimeFormatter;

public class LogbookDetailFragment extends ButterKnifeFragment {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.timeStamp)
    TextView timeStamp;

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.autoClear)
    TextView autoClear;

    @BindView(R.id.icon)
    ImageView icon;

    public LogbookDetailFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_logbook_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must carry this entry; the details host sets it when it creates the
        // fragment.
        LogbookItem item = getArguments().getParcelable("item");

        showItem(item);

        if(item.isHighlighted()) {
            autoClear.setVisibility(View.VISIBLE);
        }
        // The item's title goes to showMessage, while the title view gets the extra text.
        showMessage(item.getTitle());

        setHomeAsUpEnabled(true);
    }

    public void showItem(LogbookItem item) {
        title.setText(item.getExtraText());
        message.setText(item.getBodyText());
        icon.setImageResource(item.getIconRes());
        timeStamp.setText(new TimeFormatter(requireContext()).formatRelativeSource(item));
    }
}
