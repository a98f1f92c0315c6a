package com.pririrex.guardian.whitelist;

import com.pririrex.guardian.application.AppLog;

/**
 * End of the chain; it never calls another checker. Its result ranks just above NONE, so any
 * later-declared result from an earlier checker wins.
 */
public class NotListedChecker implements WhitelistChecker {

    @Override
    public WhitelistResult check(WhitelistVersion whitelist, DeviceInfo deviceInfo) {
        // Did not pass the whitelist or graylist, thus we will by default, mark as NOT_LISTED
        AppLog.logVerbose("WHITELIST",
                          "Blacklisting device since it is not white and graylisted.");
        return WhitelistResult.UNSUPPORTED_DEVICE_NOT_LISTED;
    }
}
