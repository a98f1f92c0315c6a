/*
 * A manifest-declared receiver that reacts only to the app's own package being replaced, and then
 * resets the stored whitelist result.
 */
package com.pririrex.guardian.common.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data.ApplicationStorage;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.whitelist.WhitelistResult;

/**
 * After the app is updated or reinstalled, drops the stored whitelist result: the whitelist is
 * kept per app version, so the result of the old version no longer applies.
 */
public class AppReInstallationReceiver extends BroadcastReceiver {

    /**
     * Filled lazily on the first matching broadcast, because the system creates the receiver with
     * its no-argument constructor.
     */
    ApplicationStorage applicationStorage;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored.
        if (intent != null && Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            // Injected only once per receiver instance. It relies on the Application's onCreate
            // having set the static instance, which Android does before delivering broadcasts.
            if (applicationStorage == null) {
                GuardianApplication.getInstance().getComponent().getComponent().inject(this);
            }
            // NONE means no stored result, so the whitelist is checked again.
            applicationStorage.setWhitelistResult(WhitelistResult.NONE);
        }
    }
}
