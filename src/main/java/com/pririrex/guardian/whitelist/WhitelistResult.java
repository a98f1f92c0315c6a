/*
 * Lists the outcomes a whitelist check can give, each with a screen name, and groups them into
 * blacklist, graylist and permissible sets. Declaration order matters: ChainedWhitelistChecker
 * keeps the higher ordinal, so a later constant such as UNSUPPORTED_DEVICE_BLACK_LISTED wins over
 * an earlier one such as UNTESTED_OS.
 */
package com.pririrex.guardian.whitelist;

import java.util.EnumSet;
import java.util.Set;

/**
 * Possible results of the whitelist check, each with its screen name.
 */
public enum WhitelistResult {
    /**
     * REQUIRES_UPDATE and NETWORK_ERROR share a screen name, so getResultfor("NetworkError")
     * returns REQUIRES_UPDATE, the one declared first.
     */
    REQUIRES_UPDATE("NetworkError"), 
    NETWORK_ERROR("NetworkError"), 
    REQUIRES_APP_RESET("ResetRequired"), 
    NONE("none"), 
    UNSUPPORTED_DEVICE_NOT_LISTED("unsupported-not-listed"), 
    UNSUPPORTED_OS_WHITE_LISTED("UnsupportedOS-white-listed"), 
    UNTESTED_DEVICE("Untested"), 
    UNTESTED_OS("UntestedOS"), 
    UNSUPPORTED_OS_BLACK_LISTED("UnsupportedOS-black-listed"), 
    UNSUPPORTED_DEVICE_BLACK_LISTED("Unsupported-black-listed"), 
    SUPPORTED(null); 

    private final String screenName;

    WhitelistResult(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return this.screenName;
    }

    public static Set<WhitelistResult> blacklistResults() {
        return EnumSet.of(UNSUPPORTED_DEVICE_BLACK_LISTED, UNSUPPORTED_DEVICE_NOT_LISTED,
                          UNSUPPORTED_OS_BLACK_LISTED, UNSUPPORTED_OS_WHITE_LISTED);
    }

    public static WhitelistResult getResultfor(String screenName) {
        for (WhitelistResult value : WhitelistResult.values()) {
            // Matching ignores case; the null screen name of SUPPORTED never matches, and an
            // unknown name returns null.
            if (screenName.equalsIgnoreCase(value.getScreenName())) {
                return value;
            }
        }

        return null;
    }

    public static Set<WhitelistResult> graylistResults() {
        return EnumSet.of(UNTESTED_DEVICE, UNTESTED_OS);
    }

    public static Set<WhitelistResult> permissableResults() {
        return EnumSet.of(SUPPORTED, UNTESTED_DEVICE, UNTESTED_OS);
    }
}
