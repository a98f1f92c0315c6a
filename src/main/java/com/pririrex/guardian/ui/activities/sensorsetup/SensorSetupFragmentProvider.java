/*
 * Builds fragments for the sensor setup screens from a class-to-supplier map. Any null or unknown
 * class yields a SensorSetupStartNewFragment, and an unknown class is also logged. The static
 * block fills the map once with four entries, which every instance of this provider shares.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

import androidx.fragment.app.Fragment;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.ui.activities.startup.StartupAudioFragment;
import com.pririrex.guardian.ui.activities.startup.StartupDoNotDisturbFragment;
import com.pririrex.guardian.ui.activities.startup.StartupWizardNotificationDisabledFragment;
import com.pririrex.guardian.ui.activities.startup.sensorsetup.SensorSetupStartNewFragment;

import javax.inject.Provider;

import java.util.HashMap;
import java.util.Map;

public class SensorSetupFragmentProvider {
    /**
     * Each supplier constructs a new fragment on every get, so the map never holds fragment
     * instances.
     */
    private static final Map<Class<? extends Fragment>, Provider<? extends Fragment>> providers = new HashMap<>();

    static {
        providers.put(SensorSetupStartNewFragment.class, () -> new SensorSetupStartNewFragment());
        
        providers.put(StartupDoNotDisturbFragment.class, () -> new StartupDoNotDisturbFragment());
        providers.put(StartupWizardNotificationDisabledFragment.class, () -> new StartupWizardNotificationDisabledFragment());
        providers.put(StartupAudioFragment.class, () -> new StartupAudioFragment());

    }

    /**
     * Package-private, so only code in this package, such as SensorSetupFragmentProviderFactory,
     * can create instances.
     */
    SensorSetupFragmentProvider() {

    }

    /**
     * Precondition: fragmentClass must be a key in the map, because providers.get returns null for
     * any other class and calling get on that null throws.
     */
    private Fragment createFragment(final Class<? extends Fragment> fragmentClass) {
        return providers.get(fragmentClass).get();
    }

    /**
     * Logs the simple name of the missing class and returns the start fragment; fragmentClass is
     * never null here because getFragment replaces null before this point.
     */
    private Fragment createDefaultFragment(final Class fragmentClass) {
        AppLog.logError("StartupSensorSetupFragmentProvider",
                                        String.format("%s key not found", fragmentClass.getSimpleName()));
        return createFragment(SensorSetupStartNewFragment.class);
    }

    public Fragment getFragment(final Class fragmentClass) {
        Class fragmentClassToUse;
        // A null request is a normal way to ask for the start fragment and, unlike an unknown
        // class, logs nothing.
        if (fragmentClass == null) {
            fragmentClassToUse = SensorSetupStartNewFragment.class;
        } else {
            fragmentClassToUse = fragmentClass;
        }

        return providers.containsKey(fragmentClassToUse) ? createFragment(fragmentClassToUse)
                                                         : createDefaultFragment(fragmentClassToUse);
    }
}
