package com.pririrex.guardian.ui.common.blur;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import app.util.BitmapUtils;

/**
 * Blurs screenshots and bitmaps with RenderScript.
 */
public class RenderScriptBlur {

    private final RenderScript renderScript;

    /**
     * A single RenderScript context is created per instance and reused for every blur.
     */
    public RenderScriptBlur(Context context) {
        this.renderScript = RenderScript.create(context);
    }

    /**
     * Unwraps ContextWrapper chains until an Activity is found; returns null if there is none.
     */
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    private Bitmap captureWindow(Activity activity) {
        // Capture the screenshot
        final View contentView = activity.getWindow().getDecorView().getRootView();
        // ARGB_4444 uses two bytes per pixel, e.g. 1080×1920 needs about 4 MB.
        final Bitmap bitmap =
            Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        contentView.draw(canvas);
        return bitmap;
    }

    /**
     * Make a blurred screenshot of the entire Activity
     *
     * @param scale the size of the screenshot. 1f = full size, 0.5f = half size, etc.
     * @param blur  values between 0f (no blur) and 25f (full blur)
     * @return bytes of the blurred bitmap
     */
    public byte[] blurActivityToBytes(Activity activity, float scale, float blur) {
        // The intermediate bitmap is recycled once converted, so only the bytes remain.
        Bitmap bitmap = blurActivityBitmap(activity, scale, blur);
        byte[] bytes = BitmapUtils.toByteArray(bitmap);
        bitmap.recycle();
        return bytes;
    }

    private Bitmap blurActivityBitmap(Activity activity, float scale, float blur) {
        Bitmap bitmap = captureWindow(activity);
        return blurBitmap(activity, bitmap, scale, blur);
    }

    private Bitmap captureView(View view) {
        // Capture the screenshot
        int[] location = new int[2];
        // The view's position in the window is the crop origin. The crop must lie inside the
        // window capture, or createBitmap throws.
        view.getLocationInWindow(location);
        // The view's context must lead to an Activity.
        Bitmap contentBitmap = captureWindow(findActivity(view.getContext()));

        // Cut it down to the size of the view
        return Bitmap.createBitmap(
            contentBitmap,
            location[0],
            location[1],
            view.getWidth(),
            view.getHeight(),
            null,
            false);
    }

    /**
     * Blurs a bitmap with the default scaling and blurring level.
     *
     * @param bitmap a bitmap to blur
     * @return The blurred bitmap
     */
    public Bitmap blur(Context context, Bitmap bitmap) {
        // The defaults are 40% size and radius 12.5, half of the 25 maximum; e.g. 1000×500 becomes
        // 400×200.
        return blurBitmap(context, bitmap, 0.4f, 12.5f);
    }

    /**
     * Blurs a bitmap with a scaling and blurring level. The given bitmap is recycled.
     *
     * @param scale The size of the result. 1f = full size, 0.5f = half size, etc.
     * @param blur  The blurring level in a range from 0 (no blur) to 25
     * @return The blurred bitmap
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float scale, float blur) {
        // Calculate the scaled bitmap size
        int width = Math.round(bitmap.getWidth() * scale);
        // Sizes are rounded, e.g. 1080×1920 at 0.2 gives 216×384. A scale small enough to round to
        // 0 makes createScaledBitmap throw.
        int height = Math.round(bitmap.getHeight() * scale);

        // Scale the bitmap down before blurring
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        // Blur the bitmap
        final Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap,
                                                             Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());
        final ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // The intrinsic accepts radii above 0 and at most 25; setRadius throws outside that range.
        intrinsicBlur.setRadius(blur);
        intrinsicBlur.setInput(input);

        // Perform the blur
        intrinsicBlur.forEach(output);

        // Write to bitmap
        output.copyTo(scaledBitmap);

        // Cleanup
        input.destroy();
        output.destroy();
        // The bitmap passed in is recycled here, so callers must not use it afterwards.
        bitmap.recycle();
        intrinsicBlur.destroy();

        return scaledBitmap;
    }

    /**
     * Make a blurred screenshot of a View with the default scaling and blurring level.
     *
     * @param view view to capture
     * @return The blurred bitmap
     */
    public Bitmap blurView(View view) {
        return blur(view.getContext(), captureView(view));
    }

    /**
     * Make a blurred screenshot of a View with a scaling and blurring level.
     *
     * @param view  view to capture
     * @param scale The size of the screenshot. 1f = full size, 0.5f = half size, etc.
     * @param blur  The blurring level in a range from 0 (no blur) to 25
     * @return The blurred bitmap
     */
    public Bitmap blurViewWith(View view, float scale, float blur) {
        return blurBitmap(view.getContext(), captureView(view), scale, blur);
    }

    /**
     * Make a blurred screenshot of a View with a scaling and blurring level and returns it as a byte array.
     *
     * @param view  view to capture
     * @param scale The size of the screenshot. 1f = full size, 0.5f = half size, etc.
     * @param blur  The blurring level in a range from 0 (no blur) to 25
     * @return bytes of the blurred bitmap
     */
    public byte[] blurViewToBytes(View view, float scale, float blur) {
        return BitmapUtils.toByteArray(blurViewWith(view, scale, blur));
    }
}
