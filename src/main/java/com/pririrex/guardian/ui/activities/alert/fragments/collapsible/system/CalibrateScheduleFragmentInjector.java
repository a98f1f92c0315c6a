/*
 * Fills the injectable members of SystemNotification_CalibrateScheduleFragment from six Providers
 * kept since construction. The first three go through the shared
 * CollapsibleFragmentMembersInjector helpers, as in the other injectors of this package. The
 * remaining three, calibrationInfo, timeFormatter and clock, are written straight onto the
 * fragment's fields. Every injectMembers call pulls a value from each Provider again, so the
 * fragment gets whatever instance each binding's scope yields.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import app.data.GstStorage;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;
import com.pririrex.guardian.ui.common.TimeFormatter;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalibrateScheduleFragmentInjector implements MembersInjector<SystemNotification_CalibrateScheduleFragment> {
    private final Provider<OrientationChecker> presenterProvider;
    private final Provider<CollapsibleLayoutHelper> alertTypeProvider;
    private final Provider<RenderScriptBlur> blurProvider;
    /**
     * Supplies the GstStorage assigned to the fragment's calibrationInfo field.
     */
    private final Provider<GstStorage> sensorHelperProvider;
    private final Provider<TimeFormatter> formatterProvider;
    /**
     * Supplies the TimeSource assigned to the fragment's clock field.
     */
    private final Provider<TimeSource> clockProvider;

    public CalibrateScheduleFragmentInjector(Provider<OrientationChecker> presenterProvider, Provider<CollapsibleLayoutHelper> alertTypeProvider, Provider<RenderScriptBlur> blurProvider, Provider<GstStorage> sensorHelperProvider, Provider<TimeFormatter> formatterProvider, Provider<TimeSource> clockProvider) {
        this.presenterProvider = presenterProvider;
        this.alertTypeProvider = alertTypeProvider;
        this.blurProvider = blurProvider;
        this.sensorHelperProvider = sensorHelperProvider;
        this.formatterProvider = formatterProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Static factory that does the same as the constructor, typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<SystemNotification_CalibrateScheduleFragment> create(Provider<OrientationChecker> presenterProvider, Provider<CollapsibleLayoutHelper> alertTypeProvider, Provider<RenderScriptBlur> blurProvider, Provider<GstStorage> sensorHelperProvider, Provider<TimeFormatter> formatterProvider, Provider<TimeSource> clockProvider) {
        return new CalibrateScheduleFragmentInjector(presenterProvider, alertTypeProvider, blurProvider, sensorHelperProvider, formatterProvider, clockProvider);
    }

    @Override
    public void injectMembers(SystemNotification_CalibrateScheduleFragment fragment) {
        // Rejects a null fragment before touching any Provider.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            CollapsibleFragmentMembersInjector.injectOrientationChecker(fragment, presenterProvider);
            CollapsibleFragmentMembersInjector.injectLayoutHelper(fragment, alertTypeProvider);
            CollapsibleFragmentMembersInjector.injectBlurProcessor(fragment, blurProvider);
            // The three fragment-specific fields are assigned only after the shared base-class
            // members are filled.
            fragment.calibrationInfo = sensorHelperProvider.get();
            fragment.timeFormatter = formatterProvider.get();
            fragment.clock = clockProvider.get();
        }
    }
}
