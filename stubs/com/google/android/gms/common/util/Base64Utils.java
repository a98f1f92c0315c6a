/*
 * Stand-in for play-services' com.google.android.gms.common.util.Base64Utils, which is not served
 * here. Only decode(String), done the same way: android.util.Base64 with the DEFAULT flags.
 */
package com.google.android.gms.common.util;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static byte[] decode(String encodedData) {
        return encodedData == null ? null : Base64.decode(encodedData, Base64.DEFAULT);
    }
}
