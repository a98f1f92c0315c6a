package com.pririrex.guardian.whitelist;

import com.pririrex.guardian.application.AppLog;

import java.util.List;
import java.util.Locale;

/**
 * Checker that graylists devices to inform the user about lack of thorough
 * testing for the version of Android.
 * 
 * A whitelisted model is graylisted on an OS minor version mismatch, or on a
 * major version mismatch when the major version is graylisted for the
 * manufacturer. It does not check revision mismatch. A model that is not
 * whitelisted is graylisted when its major version is graylisted for the
 * manufacturer.
 * 
 */
public class GraylistChecker extends ChainedWhitelistChecker {

    public GraylistChecker(WhitelistChecker next) {
        super(next);
    }
 
    private boolean matchesOsGraylist(List<Integer> graylistedOs, int[] osVersionNumbers) {
        // Only the major version is compared, and contains gets a boxed Integer. osVersionNumbers
        // must have at least one element.
        return graylistedOs != null && graylistedOs.contains(osVersionNumbers[0]);
    }

    @Override
    protected WhitelistResult evaluate(WhitelistVersion whitelistVersion, DeviceInfo deviceInfo) {
        String manufacturer = deviceInfo.getManufacturer().toUpperCase(Locale.US).trim();
        String model = deviceInfo.getModel().toUpperCase(Locale.US).trim();
        int[] osVersionNumbers = deviceInfo.getOsVersion(); 
     
        // The whitelist is keyed by model alone and the graylist by manufacturer; keys must be
        // upper case to match.
        Device device = whitelistVersion.getWhitelist().get(model);
        List<Integer> graylistedOs = whitelistVersion.getGraylist().get(manufacturer);

        if (device != null) {
            VersionChecker.Result versionCheckResult = VersionChecker.check(device, osVersionNumbers); 
            // A whitelisted model listing "9.0" on OS 9.1.0 is MINOR_MISMATCH and is graylisted.
            // On 10.0.0 it is graylisted only if 10 is in the manufacturer's list. MATCH and
            // REVISION_MISMATCH fall through.
            if (versionCheckResult == VersionChecker.Result.MINOR_MISMATCH
                 || (versionCheckResult == VersionChecker.Result.MAJOR_MISMATCH 
                        && matchesOsGraylist(graylistedOs, osVersionNumbers))) {
                AppLog.logVerbose("WHITELIST", "Device exist but has OS mismatch. Graylisting device. Result: "
                                               + versionCheckResult.name());
                return WhitelistResult.UNTESTED_OS;
            }
        }

        // A model missing from the whitelist is graylisted by its major version alone.
        if (device == null && matchesOsGraylist(graylistedOs, osVersionNumbers)) {
            AppLog.logVerbose("WHITELIST", "Device does not exist in whitelist but there is at "
                                           + "least one tested device for the manufacture with the "
                                           + "same major OS. Graylisting device");
            return WhitelistResult.UNTESTED_DEVICE;
        }

        // No graylist verdict; later checkers decide.
        return WhitelistResult.NONE;
    }

}
