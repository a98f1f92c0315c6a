/*
 * Looks up the phone's model in the resolved whitelist section and classifies its OS version with
 * VersionChecker. The result is SUPPORTED, UNSUPPORTED_OS_WHITE_LISTED, or NONE for a model that
 * is not listed.
 */
package com.pririrex.guardian.whitelist;

import com.pririrex.guardian.application.AppLog;

import java.util.Locale;

/**
 * First checker of the chain: a whitelisted model on a listed OS version is SUPPORTED and ends
 * the chain. A whitelisted model on an OS that is not listed is UNSUPPORTED_OS_WHITE_LISTED, which
 * the graylist (UNTESTED_OS) and the blacklist outrank.
 */
public class WhitelistChainHead extends ChainedWhitelistChecker {

    public WhitelistChainHead(WhitelistChecker next) {
        super(next);
    }

    @Override
    protected WhitelistResult evaluate(WhitelistVersion whitelistVersion, DeviceInfo deviceInfo) {
        // The model is upper-cased with Locale.US and trimmed, so whitelist keys must be upper
        // case with no surrounding spaces to match. Locale.US avoids locale-specific mappings such
        // as the Turkish dotless i.
        String model = deviceInfo.getModel().toUpperCase(Locale.US).trim();
        Device device = whitelistVersion.getWhitelist().get(model);
        // A model that is not listed gives NONE rather than an unsupported result.
        if (device == null) {
            return WhitelistResult.NONE;
        }

        VersionChecker.Result result = VersionChecker.check(device, deviceInfo.getOsVersion());
        // Every VersionChecker result outside the permissible set maps to the one
        // UNSUPPORTED_OS_WHITE_LISTED result; only the log shows which kind it was.
        if (VersionChecker.getPermissibleResults().contains(result)) {
            AppLog.logVerbose("WHITELIST", "Device and OS are whitelisted: " + model);
            return WhitelistResult.SUPPORTED;
        }
        AppLog.logVerbose("WHITELIST", "Device is whitelisted but its OS is not. Result: " + result.name());
        return WhitelistResult.UNSUPPORTED_OS_WHITE_LISTED;
    }
}
