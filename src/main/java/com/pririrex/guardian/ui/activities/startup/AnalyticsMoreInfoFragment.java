/*
 * Shows the analytics explanation page of the startup wizard, with a back button, and sets its
 * title message on each resume.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pririrex.diabetes.guardianconnect.R;

public class AnalyticsMoreInfoFragment extends StartupWizardBaseFragment {

    @BindView(R.id.analytics_more_info_text)
    TextView moreInfoText;

    public AnalyticsMoreInfoFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_analytics_more_info;
    }

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    @Override
    public void onResume() {
        this.showMessage(this.getString(R.string.LS_Google_Analytics));
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getText keeps any styling spans in the string resource, which getString would drop.
        // moreInfoText must already be bound at this point, or this line throws
        // NullPointerException.
        this.moreInfoText.setText(this.getText(R.string.LS_Google_Analytics_Info));
    }
}
