/*
 * Answers build-region questions by looking up a trimmed, lowercased name in two fixed lists.
 */
package app.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

public final class BuildRegionFlags {

    private static final Collection<String> releaseRegions = Arrays.asList("release", "japan", "us", "kr");
    private static final Collection<String> japanRegions = Arrays.asList("japanverificationsystem", "japan");

    public static boolean isJapanVerificationBuild() {
        // The looked-up name is the constant "release", which japanRegions does not contain, so
        // this always returns false.
        return japanRegions.contains("release".trim().toLowerCase(Locale.US));
    }

    public static boolean isReleaseRegion() {
        // Same constant lookup; "release" is in releaseRegions, so this always returns true.
        return releaseRegions.contains("release".trim().toLowerCase(Locale.US));
    }
}
