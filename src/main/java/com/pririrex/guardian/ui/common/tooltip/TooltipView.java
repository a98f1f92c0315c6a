/*
 * Inflates one tooltip layout and places it below an anchor view. show sets the text, then
 * positionAt reads the screen size and measures the view. It then picks a horizontal offset that
 * keeps the tooltip on screen, lines the arrow up with the anchor's centre and caps the text
 * height to the space below the anchor. The caller adds the returned view to a container.
 */
package com.pririrex.guardian.ui.common.tooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririrex.diabetes.guardianconnect.R;

public class TooltipView {

    /**
     * Read once per tooltip, so each one is placed against the screen size at the time it is
     * shown.
     */
    private int screenWidth;
    private int screenHeight;
    private final Context context;
    private final boolean isRtl;
    private TextView helpText;
    private ImageView arrowView;
    protected View view;

    @SuppressLint("InflateParams")
    public TooltipView(Context context) {
        this.context = context;
        // Read once here; computeHorizontalOffset and positionArrow branch on it.
        this.isRtl = (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        this.view = LayoutInflater.from(context).inflate(R.layout.tooltip_main, null);

        bindViews();
    }

    /**
     * Zero means not yet read, so the display height is fetched on the first call and reused after
     * that.
     */
    private int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        }
        return screenHeight;
    }

    /**
     * Returns the tooltip's x. LTR example with a screen 1080 wide and a tooltip 400 wide: an
     * anchor spanning 900-1000 would overflow (900+400), so x is 680; one spanning 100-200 would
     * cross the left edge if centred (100-200 < 0), so x is 100 + 40 = 140; one spanning 500-600
     * is centred, at 550 - 200 = 350.
     */
    private int computeHorizontalOffset(Rect rect, int tooltipViewWidth) {
        if (isRtl) {
            return -screenWidth + rect.left + tooltipViewWidth;
        }

        if (rect.left + tooltipViewWidth > screenWidth) {
            return screenWidth - tooltipViewWidth;
        }

        if ((rect.left - (tooltipViewWidth/2)) < 0) {
            return rect.left + (int) (tooltipViewWidth * 0.1);
        }

        return rect.centerX() - (tooltipViewWidth / 2);
    }

    private View positionAt(View anchorView) {
        // These calls fill the size fields, which computeHorizontalOffset and setMaxHeight
        // read directly, so they must come first.
        getScreenHeight();
        getScreenWidth();

        Rect rect = getAnchorRect(anchorView);

        // Measuring has to come first: both the offset and the arrow margin use measured widths.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int anchor_bottom = rect.bottom;
        final int horizontalOffset = computeHorizontalOffset(rect, view.getMeasuredWidth());

        positionArrow(rect, horizontalOffset);
        // Limits the text to the screen-pixel height between the anchor's bottom and the screen
        // bottom.
        helpText.setMaxHeight(screenHeight - anchor_bottom);

        view.setX(horizontalOffset);
        // The y position is the anchor's bottom edge in its parent's coordinates, while x came
        // from screen coordinates.
        view.setY(anchorView.getY() + anchorView.getHeight());

        return view;
    }

    private int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }
        return screenWidth;
    }

    private Rect getAnchorRect(View anchorView) {
        int[] location = new int[2];

        anchorView.getLocationOnScreen(location);

        int height = anchorView.getHeight();
        int width = anchorView.getWidth();

        return new Rect(location[0], location[1], location[0] + width, location[1] + height);
    }

    private void positionArrow(Rect rect, int horizontalOffset) {
        // LTR example: anchor centre 550, tooltip x 350 and an arrow 40 wide give a start margin
        // of 180, which puts the arrow's middle under the anchor's centre.
        int arrowWidth = arrowView.getMeasuredWidth();

        // The params object is changed in place and takes effect at the tooltip's next layout.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();

        int rtlOffsetPadding = context.getResources().getDimensionPixelSize(R.dimen.tooltip_rtl_arrow_padding);

        if (isRtl) {
            // In RTL the margin depends only on the tooltip width, the arrow width and a padding
            // dimension, not on the anchor.
            params.setMarginStart(view.getMeasuredWidth() - arrowWidth - rtlOffsetPadding);
        } else {
            params.setMarginStart(rect.centerX() - horizontalOffset - arrowWidth/2);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    }

    private void bindViews() {
        helpText = view.findViewById(R.id.helpText);
        // Horizontal padding only; the vertical padding is set to zero.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.tooltip_padding);

        helpText.setPadding(padding, 0, padding, 0);
        arrowView = view.findViewById(R.id.arrow_up);
        // Setting tool tip to selected state in order to allow listening for marquee start event
        helpText.setSelected(true);
    }

    public View show(View anchorView,
                     String message) {
        // The text is set before positioning so that the measurement includes the message.
        helpText.setText(message);
        return positionAt(anchorView);
    }
}
