/*
 * Turns a StatusMessage into dashboard text. HomeStatusMapper maps the message type to a header
 * and a detail, and buildStatusText then swaps in sensor-error text or fills a glucose limit into
 * the string. formatHeader, formatStatus and formatDetail are the entry points; only the header
 * path enables the sensor-error replacement, whose wording depends on whether the display is
 * turned 90 degrees.
 */
package com.pririrex.guardian.ui.activities.home;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Surface;
import android.view.WindowManager;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.type.statusmessage.StatusMessageType;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;
import com.pririrex.guardian.ui.activities.home.status.StatusMessageText;
import com.pririrex.guardian.ui.common.HomeStatusMapper;

/**
 * Formats the texts of status messages shown on the dashboard.
 */
public class StatusMessageFormatter {

    private final HomeStatusMapper statusProvider;
    private final AlertSettings unitFormatter;
    private final WindowManager windowManager;

    public StatusMessageFormatter(HomeStatusMapper statusProvider, AlertSettings unitFormatter, WindowManager windowManager) {
        this.statusProvider = statusProvider;
        this.unitFormatter = unitFormatter;
        this.windowManager = windowManager;
    }

    /* Format must be:
     * Title + newline + description.
     */
    private CharSequence buildSensorErrorText() {

        // If this string has no newline, indexOf returns -1 and setSpan throws
        // IndexOutOfBoundsException for the title range; the newline itself stays outside both
        // spans.
        String title = GuardianApplication.getInstance().getString(R.string.LS_Dashboard_Status_SensorError);

        Spannable spannable = new SpannableString(title);

        spannable.setSpan(
            new TextAppearanceSpan(GuardianApplication.getInstance(), R.style.PririrexGuardian_statusMessage),
            0,
            title.indexOf('\n'),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannable.setSpan(
            new TextAppearanceSpan(GuardianApplication.getInstance(), R.style.PririrexGuardian_statusMessageSubtitle),
            title.indexOf('\n') + 1,
            title.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * Only formatHeader passes alert as true, so only headers get the sensor-error text, and that
     * branch returns without using the text argument.
     */
    private CharSequence buildStatusText(String text, StatusMessage vo, boolean alert) {
        CharSequence message = text;
        StatusMessageType type = vo.getMessageType();
        if (type == StatusMessageType.SENS_ERROR_MESSAGE && alert) {
            CharSequence errorText;
            if (isRotated()) errorText = buildSensorErrorText();
            else
                errorText = GuardianApplication.getInstance().getString(R.string.LS_Dashboard_GraphDetailPanel_SensorError);
            return errorText;
        } else if (type == StatusMessageType.MAX_SG_MSG || type == StatusMessageType.MIN_SG_MSG) {
            // Example: a MAX_SG_MSG text has its format specifier filled with 400 converted to the
            // user's units, and MIN_SG_MSG uses 40; the text must hold a specifier that accepts a
            // string.
            String limitString = formatLimit(type == StatusMessageType.MAX_SG_MSG ? 400 : 40);

            message = String.format(text, limitString);
        }
        return message;
    }

    private String formatLimit(int limitValue) {
        return unitFormatter.getGlucoseConversion().format((float) limitValue);
    }

    /**
     * Example: a detail of "A\nB" gives "A", and an empty detail gives the header instead.
     */
    private String firstLineOrHeader(StatusMessageText text) {
        String paragraph = text.getDetail();
        if (paragraph.isEmpty()) {
            paragraph = text.getHeader();
        } else {
            paragraph = paragraph.split("\n")[0];
        }
        return paragraph;
    }

    /**
     * Example: "A\nB\nC" gives "B\nC"; text with no newline is returned whole, so formatDetail
     * repeats a one-line detail that formatStatus also shows.
     */
    private String stripFirstLine(String text) {
        String ret;
        if (text.contains("\n")) {
            ret = text.substring(text.indexOf('\n') + 1, text.length());
        } else {
            ret = text;
        }
        return ret;
    }

    /**
     * Only ROTATION_90 counts; ROTATION_270 and every other rotation give false.
     */
    private boolean isRotated() {
        return windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90;
    }

    private StatusMessageText textFor(StatusMessage vo) {
        return statusProvider.toViewModel(vo.getMessageType());
    }

    // Title text of the status
    public CharSequence formatHeader(StatusMessage vo) {
        return buildStatusText(textFor(vo).getHeader(), vo, true);
    }

    /**
     * Returns the detail without its first line, with no limit filling and no sensor-error text
     * applied.
     */
    public String formatDetail(StatusMessage vo) {
        return stripFirstLine(textFor(vo).getDetail());
    }

    // First line of the message, or the title when the message is empty
    public CharSequence formatStatus(StatusMessage vo) {
        return buildStatusText(firstLineOrHeader(textFor(vo)), vo, false);
    }
}
