package com.pririrex.guardian.whitelist;

import android.text.TextUtils;

import com.pririrex.guardian.application.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhitelistVersionSelector implements WhitelistVersionResolver {

    private int compareVersions(String str1, String str2) {
        // Plain lexicographic string comparison.
        return str1.compareTo(str2);
    }

    private String findLatestVersion(final String appVersion, final WhitelistVersions whitelist) {
        List<String> versions = new ArrayList<>();
        for (String key : whitelist.keySet()) {
            // Keys are compared as strings: with keys "1.0", "1.2" and "2.0", app version "1.5"
            // selects "1.2", and "1.10" sorts before "1.9".
            if (key.compareTo(appVersion) <= 0) {
                versions.add(key);
            }
        }

        // Having no key at or below the app version is an error, not a fallback.
        if (versions.isEmpty()) {
            throw new IllegalStateException("No Whitelist available.");
        }

        Collections.sort(versions, (v1, v2) -> { return compareVersions(v1, v2); });
        return versions.get(versions.size() - 1);
    }

    @Override
    public WhitelistVersion getWhitelistVersion(final WhitelistVersions whitelist,
                                               String appVersion) {
        // Both arguments are required.
        if (whitelist == null || appVersion == null) {
            throw new IllegalStateException("Whitelist or appVersion is invalid.");
        }

        // An exact key wins before any comparison is made.
        if (!whitelist.containsKey(appVersion)) {
            AppLog.logVerbose("GuardianWhitelist",
                              String.format("App version %s does not exist. Checking previous "
                                      + "version...", appVersion));
            appVersion = findLatestVersion(appVersion, whitelist);
        }

        if (TextUtils.isEmpty(appVersion)) {
            throw new IllegalStateException("Whitelist not valid for current app version");
        }

        AppLog.logVerbose("GuardianWhitelist",
                          String.format("Retrieving app version %s from whitelist.", appVersion));
        return whitelist.get(appVersion);
    }
}
