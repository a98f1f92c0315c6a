package com.pririrex.guardian.whitelist;

/**
 * Interface to implement and configure a WhitelistChecker. 
 *
 */
public interface WhitelistChecker {

    /**
     * Returns NONE when the checker has no opinion. Chained checkers merge results by ordinal.
     */
    WhitelistResult check(WhitelistVersion whitelistVersion, DeviceInfo deviceInfo);

}
