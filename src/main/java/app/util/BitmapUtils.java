/*
 * Turns a bitmap into an in-memory PNG byte array, for example to store it or pass it on.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * No instances; static helper only.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * PNG bytes of the bitmap, for BitmapFactory.decodeByteArray to read back.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        // The stream grows as needed, so no size estimate is required in advance.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
