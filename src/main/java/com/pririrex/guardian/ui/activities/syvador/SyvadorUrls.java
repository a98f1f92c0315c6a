/*
 * Static helpers that build URLs: a fixed registration address, an entry path resolved against
 * HostListHolder, and a user guide link filled from a localized string with the stored country
 * code.
 */
package com.pririrex.guardian.ui.activities.syvador;

import app.hostlist.guardian.HostListHolder;
import app.data.SyvaDorStorage;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

import java.util.Locale;

public final class SyvadorUrls {

    public static String registrationUrl() {
        return "https://portal.example/patient/registration/locale.jsp?returnsuccess=guardian://syvador/registration?success=true";
    }

    public static String entryUrl() {
        return resolveUrl("/patient/entry.jsp?bhcp=1");
    }

    // Falls back to "gb" when no country is stored.
    public static String countryCode(SyvaDorStorage user) {
        // Locale.ENGLISH keeps the lower-casing independent of the device locale.
        final String result = user.getCountryCode().toLowerCase(Locale.ENGLISH);
        return result.isEmpty() ? "gb" : result;
    }

    public static String userGuideLink(SyvaDorStorage user) {
        return GuardianApplication.getInstance().getString(R.string.user_guide_link, countryCode(user));
    }

    private static String resolveUrl(String path) {
        // Only the first URL built for the path is used; an empty list throws.
        return HostListHolder.getInstance().buildUrls(path).get(0).toString();
    }
}
