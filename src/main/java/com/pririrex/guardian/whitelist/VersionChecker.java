package com.pririrex.guardian.whitelist;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A stateless class that offers a static check method which checks if an OS version String is listed in a {@link Device}
 * as being supported.
 * <p>
 * Version strings have the form of 1.2.3 or 1.2 or even 1. Minor and revision are optional. An additional, special
 * feature for the version checker is that an asterisk is also possible. It can be used optionally instead of one or
 * more numbers and matches all digits on this particular place. Examples: 1.*.3 matches 1.0.3 and 1.2.3 etcetera.
 */
public final class VersionChecker {

    /**
     * Enumerates the possible results of a {@link #check(Device, int[])}.
     */
    public enum Result { // ordered from worst to best match, compared by ordinal
        /**
         * The order is relied on: closer matches have higher ordinals, and findWorstResult keeps
         * the highest.
         */
        NO_MATCH,
        MAJOR_MISMATCH,
        MINOR_MISMATCH,
        REVISION_MISMATCH,
        MATCH;
    }

    public static Result check(Device deviceObject, int[] osVersion) {
        // A null device or an empty OS list gives NO_MATCH.
        return findWorstResult(osVersion, Result.NO_MATCH, deviceObject);
    }

    /**
     * Checks the device object with the supported OSs and returns the result with the highest ordinal, i.e. the
     * closest match.
     */
    private static Result findWorstResult(int[] osVersion, Result worst, Device deviceObject) {
        if (deviceObject != null) {
            List<String> supportedOsStrings = deviceObject.getSupportedOS();
            for (String supportedOsString : supportedOsStrings) {
                Result result = matchVersion(osVersion, parseVersion(supportedOsString));
                // Keeps the highest ordinal seen, so a single matching entry is enough.
                if (result.ordinal() > worst.ordinal()) {
                    worst = result;
                }
            }
        }
        return worst;
    }

    /**
     * Checks if all given digits are equal but takes the asterisk into account: isWildcard(x, *) returns true for
     * all x.
     */
    private static Result matchVersion(int[] osVersion, int[] supportedVersion) {
        osVersion = normalizeVersion(osVersion);
        supportedVersion = normalizeVersion(supportedVersion);
        try {
            // Checked from major down, and the first differing part decides, so a major mismatch
            // hides a minor one. OS 8.1.0 against "8.*" is MATCH, against "8.0" is MINOR_MISMATCH,
            // and against "7.1" is MAJOR_MISMATCH.
            if (osVersion[0] != supportedVersion[0] && !isWildcard(osVersion[0], supportedVersion[0])) {
                return Result.MAJOR_MISMATCH;
            }
            if (osVersion[1] != supportedVersion[1] && !isWildcard(osVersion[1], supportedVersion[1])) {
                return Result.MINOR_MISMATCH;
            }
            if (osVersion[2] != supportedVersion[2] && !isWildcard(osVersion[2], supportedVersion[2])) {
                return Result.REVISION_MISMATCH;
            }
        } catch (IndexOutOfBoundsException ioobe) {
            return Result.MAJOR_MISMATCH;
        }
        return Result.MATCH;
    }

    public static Set<Result> getPermissibleResults() {
        // An exact match and a revision-only difference both count. A new set is built on each
        // call.
        return EnumSet.of(Result.MATCH, Result.REVISION_MISMATCH);
    }

    /**
     * Checks if one of the numbers represents a wildcard
     */
    private static boolean isWildcard(int osVersion, int supportedVersion) {
        // A wildcard on either side matches.
        return osVersion == Integer.MIN_VALUE || supportedVersion == Integer.MIN_VALUE;
    }

    /**
     * Translates a String such as 1.2.3 to an int Array {1, 2, 3}, normalized to three elements.
     * <p>
     * Asterisks are represented by Integer.MIN_VALUE, parts that are not numbers by 0.
     */
    public static int[] parseVersion(String version) {
        // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "1.2." gives {1, 2, 0}.
        String[] stringDigits = version.split("\\.");
        int[] numbers = new int[stringDigits.length];
        for (int i = 0; i < stringDigits.length; i++) {
            try {
                // Integer.MIN_VALUE is the wildcard sentinel, so "1.*.3" gives {1, MIN_VALUE, 3}.
                numbers[i] = "*".equals(stringDigits[i]) ? Integer.MIN_VALUE : Integer.parseInt(stringDigits[i]);
            } catch (NumberFormatException nfe) {
                numbers[i] = 0;
            }
        }
        return normalizeVersion(numbers);
    }

    /**
     * Makes sure there are exactly three elements in the array representing major, minor and revision. Missing
     * elements that follow a wildcard are set to wildcard, other missing elements to 0.
     */
    private static int[] normalizeVersion(int[] version) {
        int normalizedLength = 3;
        int[] normalizedVersion = new int[normalizedLength];
        for (int i = 0; i < normalizedLength; i++) {
            if (version.length <= i && i > 0 && normalizedVersion[i - 1] == Integer.MIN_VALUE) {
                normalizedVersion[i] = Integer.MIN_VALUE;
            } else if (version.length <= i) {
                normalizedVersion[i] = 0;
            } else {
                normalizedVersion[i] = version[i];
            }
        }
        return normalizedVersion;
    }
}
