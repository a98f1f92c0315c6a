/*
 * Fills the injectable members of SystemNotification_TransmitterConnectedFragment from four
 * Providers kept since construction. The first three go through the shared
 * CollapsibleFragmentMembersInjector helpers, in the same order as the other injectors in this
 * package. The last, transmitterState, is written directly onto the fragment. The fragment later
 * reads that field in onCreateView to decide whether its reconnect option is enabled. Each call
 * asks every Provider for a value again.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import app.data.BleStorage;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransmitterConnectedFragmentInjector implements MembersInjector<SystemNotification_TransmitterConnectedFragment> {
    private final Provider<OrientationChecker> presenterProvider;
    private final Provider<CollapsibleLayoutHelper> alertTypeProvider;
    private final Provider<RenderScriptBlur> blurProvider;
    /**
     * Supplies the BleStorage the fragment checks for a configured sensor.
     */
    private final Provider<BleStorage> transmitterStateProvider;

    public TransmitterConnectedFragmentInjector(Provider<OrientationChecker> presenterProvider, Provider<CollapsibleLayoutHelper> alertTypeProvider, Provider<RenderScriptBlur> blurProvider, Provider<BleStorage> transmitterStateProvider) {
        this.presenterProvider = presenterProvider;
        this.alertTypeProvider = alertTypeProvider;
        this.blurProvider = blurProvider;
        this.transmitterStateProvider = transmitterStateProvider;
    }

    /**
     * Static factory that does the same as the constructor, typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<SystemNotification_TransmitterConnectedFragment> create(Provider<OrientationChecker> presenterProvider, Provider<CollapsibleLayoutHelper> alertTypeProvider, Provider<RenderScriptBlur> blurProvider, Provider<BleStorage> transmitterStateProvider) {
        return new TransmitterConnectedFragmentInjector(presenterProvider, alertTypeProvider, blurProvider, transmitterStateProvider);
    }

    @Override
    public void injectMembers(SystemNotification_TransmitterConnectedFragment fragment) {
        // A null fragment fails immediately, before any Provider is asked for a value.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            CollapsibleFragmentMembersInjector.injectOrientationChecker(fragment,
                    presenterProvider);
            CollapsibleFragmentMembersInjector.injectLayoutHelper(fragment,
                    alertTypeProvider);
            CollapsibleFragmentMembersInjector.injectBlurProcessor(fragment, blurProvider);
            // Must be set before the fragment's onCreateView runs, because that method
            // dereferences it without a null check.
            fragment.transmitterState = transmitterStateProvider.get();
        }
    }
}
