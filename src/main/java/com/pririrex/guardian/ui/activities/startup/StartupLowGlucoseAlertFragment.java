/*
 * Shows the startup wizard's low-glucose alert intro. Dagger injection in onCreate supplies the
 * alert settings. updateToolbar formats a fixed threshold through those settings' conversion,
 * fills the intro text with it and sets the toolbar message. The bound button reports confirmation
 * to the hosting activity through AlertListener, and onAttach throws ClassCastException if the
 * host does not implement it.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.ui.common.TextStyleUtils;

public class StartupLowGlucoseAlertFragment extends StartupWizardBaseFragment {

    @BindView(R.id.dynamic_glucose_alert_textview)
    TextView dynamicGlucoseAlertTextView;
    AlertSettings glucoseSettings;
    private AlertListener listener;

    @Override
    public void updateToolbar() {
        // Passed through getGlucoseConversion().format, so the shown text follows the configured
        // conversion rather than printing this raw number.
        final double minLow = 55;
        String value = glucoseSettings.getGlucoseConversion().format((float) minLow);

        // The formatted value is substituted into the localized HTML string, giving styled text
        // for the text view.
        CharSequence dynamicDisclaimer = new TextStyleUtils().formatHtml(getContext(),
                R.string.LS_StartupWizard_AlertIntro2, value);

        dynamicGlucoseAlertTextView.setText(dynamicDisclaimer);

        showMessage(getString(R.string.LS_StartupWizard_AlertIntro2_Title));
        // Runs after this page's message, so the base class then applies the back-arrow setting.
        super.updateToolbar();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        castContext(context);
        listener = (AlertListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // glucoseSettings stays null until this inject call runs, and updateToolbar dereferences
        // it.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @OnClick(R.id.startup_low_glucose_alert_button)
    public void startupLowGlucoseAlertButton() {
        listener.onAlertConfirmed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_startup_low_glucose_alert;
    }

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    public interface AlertListener {
        void onAlertConfirmed();
    }
}
