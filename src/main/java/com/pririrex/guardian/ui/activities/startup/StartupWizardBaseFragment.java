/*
 * Gives every wizard page a toolbar whose up arrow follows the subclass's showsBackButton answer,
 * applied after the shared toolbar update.
 */
package com.pririrex.guardian.ui.activities.startup;

import app.base.ButterKnifeFragment;

public abstract class StartupWizardBaseFragment extends ButterKnifeFragment {

    @Override
    public void updateToolbar() {
        super.updateToolbar();
        setHomeAsUpEnabled(showsBackButton());
    }

    protected abstract boolean showsBackButton();
}
