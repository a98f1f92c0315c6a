/*
 * Fills the injectable members of SystemNotification_CalibrateNowFragment from four Providers kept
 * since construction. The first three members are set through the shared
 * CollapsibleFragmentMembersInjector helpers, in the same order the other injectors in this
 * package use. The fourth, alertModel, is written straight onto the fragment's field. Each
 * injectMembers call asks every Provider for a value again, so whether instances are shared
 * depends on how each Provider is scoped.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import app.data.AlertSettings;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalibrateNowFragmentInjector implements MembersInjector<SystemNotification_CalibrateNowFragment> {
    private final Provider<OrientationChecker> presenterProvider;
    private final Provider<CollapsibleLayoutHelper> alertTypeProvider;
    private final Provider<RenderScriptBlur> blurProvider;
    private final Provider<AlertSettings> settingsProvider;

    public CalibrateNowFragmentInjector(Provider<OrientationChecker> presenterProvider, Provider<CollapsibleLayoutHelper> alertTypeProvider, Provider<RenderScriptBlur> blurProvider, Provider<AlertSettings> settingsProvider) {
        this.presenterProvider = presenterProvider;
        this.alertTypeProvider = alertTypeProvider;
        this.blurProvider = blurProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Static factory that does the same as the constructor but returns the MembersInjector
     * interface type.
     */
    public static MembersInjector<SystemNotification_CalibrateNowFragment> create(Provider<OrientationChecker> presenterProvider, Provider<CollapsibleLayoutHelper> alertTypeProvider, Provider<RenderScriptBlur> blurProvider, Provider<AlertSettings> settingsProvider) {
        return new CalibrateNowFragmentInjector(presenterProvider, alertTypeProvider, blurProvider, settingsProvider);
    }

    @Override
    public void injectMembers(SystemNotification_CalibrateNowFragment fragment) {
        // A null fragment fails at once, before any Provider is asked for a value.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            CollapsibleFragmentMembersInjector.injectOrientationChecker(fragment,
                    presenterProvider);
            CollapsibleFragmentMembersInjector.injectLayoutHelper(fragment,
                    alertTypeProvider);
            CollapsibleFragmentMembersInjector.injectBlurProcessor(fragment, blurProvider);
            // The only member set directly rather than through a shared helper; it is written
            // after the base-class members.
            fragment.alertModel = settingsProvider.get();
        }
    }
}
