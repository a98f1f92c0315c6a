/*
 * Selects the parsed whitelist section for an app version string; that string is null when package
 * info is missing.
 */
package com.pririrex.guardian.whitelist;

/**
 * Picks the whitelist section that applies to an app version.
 */
public interface WhitelistVersionResolver {

    WhitelistVersion getWhitelistVersion(WhitelistVersions whitelist, String appVersion);
}
