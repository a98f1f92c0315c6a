/*
 * Picks the WhitelistVersion for an app version from a map keyed by version string: the exact key
 * if present, otherwise the highest key not above the app version. getWhitelistVersion validates
 * its inputs, tries the exact key, and only on a miss calls findLatestVersion, which filters and
 * sorts the keys with compareVersions.
 */
package com.pririrex.guardian.whitelist;

import android.text.TextUtils;

import com.pririrex.guardian.application.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhitelistVersionSelector implements WhitelistVersionResolver {

    private int compareVersions(String str1, String str2) {
        // Dot-separated parts are compared numerically; missing parts count as zero.
        String[] parts1 = str1.split("\\.");
        String[] parts2 = str2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            String p1 = i < parts1.length ? parts1[i] : "0";
            String p2 = i < parts2.length ? parts2[i] : "0";
            int result;
            try {
                // Parts that both parse as longs compare by value, so "10" is above "9"; if either
                // is not numeric the parts compare as strings, so "1b" sorts before "2".
                result = Long.compare(Long.parseLong(p1), Long.parseLong(p2));
            } catch (NumberFormatException e) {
                result = p1.compareTo(p2);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private String findLatestVersion(final String appVersion, final WhitelistVersions whitelist) {
        List<String> versions = new ArrayList<>();
        for (String key : whitelist.keySet()) {
            // Keys are compared as versions: with keys "1.0", "1.2" and "2.0", app version "1.5"
            // selects "1.2", and "1.9" sorts before "1.10".
            if (compareVersions(key, appVersion) <= 0) {
                versions.add(key);
            }
        }

        // Thrown when every key is above the app version, for example keys "2.0" and "3.0" with
        // app version "1.5".
        if (versions.isEmpty()) {
            throw new IllegalStateException("No Whitelist available.");
        }

        Collections.sort(versions, (v1, v2) -> { return compareVersions(v1, v2); });
        return versions.get(versions.size() - 1);
    }

    @Override
    public WhitelistVersion getWhitelistVersion(final WhitelistVersions whitelist,
                                               String appVersion) {
        if (whitelist == null || appVersion == null) {
            throw new IllegalStateException("Whitelist or appVersion is invalid.");
        }

        // Only an exact string match skips the search; "1" with only "1.0" present goes through
        // findLatestVersion, which treats them as equal and returns "1.0".
        if (!whitelist.containsKey(appVersion)) {
            AppLog.logVerbose("GuardianWhitelist",
                              String.format("App version %s does not exist. Checking previous "
                                      + "version...", appVersion));
            appVersion = findLatestVersion(appVersion, whitelist);
        }

        // This rejects an empty app version or selected key, even when the map holds an entry
        // under the empty string.
        if (TextUtils.isEmpty(appVersion)) {
            throw new IllegalStateException("Whitelist not valid for current app version");
        }

        AppLog.logVerbose("GuardianWhitelist",
                          String.format("Retrieving app version %s from whitelist.", appVersion));
        return whitelist.get(appVersion);
    }
}
