/*
 * Marks a device as blacklisted when its screen reaches the configured maximum size, or when its
 * manufacturer, model and OS version match the blacklist of the given WhitelistVersion. evaluate
 * checks the screen first, then walks the nested blacklist map: manufacturer key, then exact model
 * or the "*" model, then that entry's supported OS strings. evaluate never returns SUPPORTED, so
 * ChainedWhitelistChecker.check always asks the next checker too. When both give a result other
 * than NONE, the one declared later in WhitelistResult is kept, which favours these blacklist
 * results.
 */
package com.pririrex.guardian.whitelist;

import android.util.DisplayMetrics;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Class that takes care of blacklisting.
 */
public class BlacklistChecker extends ChainedWhitelistChecker {

    public BlacklistChecker(WhitelistChecker next) {
        super(next);
    }

    /**
     * Checks whether the screen diagonal in inches reaches the configured maximum phone screen size.
     */
    private boolean isScreenTooLarge(WhitelistVersion whitelistVersion) {
        DisplayMetrics dm = GuardianApplication.getInstance().getResources().getDisplayMetrics();

        // Pixels divided by dots per inch give inches; for example 1080 by 1920 pixels at 480 dpi
        // is 2.25 by 4 inches, a diagonal of about 4.59.
        float x = dm.widthPixels / (float) dm.densityDpi;
        float y = dm.heightPixels / (float) dm.densityDpi;
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        double maxPhoneSize = whitelistVersion.getMaxPhoneScreen();
        // The maxPhoneSize > 0 test turns the screen check off for zero or negative values, such
        // as the -1 WhitelistVersion keeps when MAX_PHONE_SCREEN_CONFIG is absent.
        if (screenInches >= maxPhoneSize && maxPhoneSize > 0) {
            AppLog.logVerbose("WHITELIST",
                              String.format(
                                      Locale.ENGLISH,
                                      "Screen is too big: maxScreen %f, currentScreen: %f",
                                      maxPhoneSize,
                                      screenInches));
            return true;
        }

        return false;
    }

    private WhitelistResult checkBlacklist(WhitelistVersion whitelistVersion, DeviceInfo deviceInfo) {
        Map<String, Map<String, Device>> blacklist = whitelistVersion.getBlacklist(); // ALL CAPS for blacklist

        // Uppercasing with Locale.US and trimming lets the lookups below match the all-caps keys
        // whatever case or spacing the device reports.
        String manufacturer = deviceInfo.getManufacturer().toUpperCase(Locale.US).trim();
        String model = deviceInfo.getModel().toUpperCase(Locale.US).trim();
        Set<VersionChecker.Result> permissableResults = VersionChecker.getPermissibleResults();

        if (blacklist.isEmpty()) {
            // No blacklist data, nothing to check.
            return WhitelistResult.NONE;
        }

        // A "*" manufacturer key blacklists every device, whatever its model or OS, as long as its
        // value is not null.
        if (blacklist.get("*") != null) {
            AppLog.logVerbose("WHITELIST",
                              String.format(Locale.ENGLISH,
                                            "All manufactures (including this %s) have been blacklisted",
                                            manufacturer));
            return WhitelistResult.UNSUPPORTED_DEVICE_BLACK_LISTED;
        }

        // Look up the blacklisted models of this manufacturer.
        Map<String, Device> deviceModel = blacklist.get(manufacturer);
        if (deviceModel == null) {
            // manufacturer not listed in blacklist
            return WhitelistResult.NONE;
        }

        Device device = deviceModel.get(model);
        if (device == null) {
            // No exact model entry, so fall back to the wildcard model.
            // Exact model name gets precedence over wildcard model name.
            device = deviceModel.get("*");
        }

        // Neither the exact model nor "*" is listed for this manufacturer.
        if (device == null) {
            return WhitelistResult.NONE;
        }

        List<String> supportedOS = device.getSupportedOS();
        // Only a list holding exactly one entry, "*", takes this path; a list such as ["*", "9"]
        // goes to VersionChecker, where "*" parses as a full wildcard and gives MATCH, so it
        // yields UNSUPPORTED_DEVICE_BLACK_LISTED instead.
        if (supportedOS.size() == 1 && supportedOS.contains("*")) {
            // OS is wildcarded
            AppLog.logVerbose("WHITELIST", String.format(Locale.ENGLISH,
                                                         "All OS under %s-%s have been blacklisted",
                                                         manufacturer,
                                                         model));
            return WhitelistResult.UNSUPPORTED_OS_BLACK_LISTED;
        }

        // The closest match over the listed OS strings is kept; a blacklisted "8.1" against OS
        // version {8, 1, 0} is MATCH and against {8, 1, 2} is REVISION_MISMATCH, both of which
        // blacklist the device, while {8, 0, 0} gives MINOR_MISMATCH and falls through to NONE.
        VersionChecker.Result versionChecker = VersionChecker.check(device, deviceInfo.getOsVersion());
        if (permissableResults.contains(versionChecker)) {
            AppLog.logVerbose("WHITELIST", String.format(Locale.ENGLISH,
                                                         "%s-%s have been blacklisted",
                                                         manufacturer,
                                                         model));
            return WhitelistResult.UNSUPPORTED_DEVICE_BLACK_LISTED;
        }

        return WhitelistResult.NONE;
    }

    @Override
    protected WhitelistResult evaluate(WhitelistVersion whitelist, DeviceInfo deviceInfo) {
        // A too large screen blacklists the device regardless of its model.
        if (isScreenTooLarge(whitelist)) {
            return WhitelistResult.UNSUPPORTED_DEVICE_BLACK_LISTED;
        }

        return checkBlacklist(whitelist, deviceInfo);
    }
}
