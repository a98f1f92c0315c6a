/*
 * Writes a glucose value, its display units and a row of trend arrows into three text views. Both
 * update overloads feed updateViews, which does nothing when the value is null. The value is
 * rounded through the glucose conversion taken from AlertSettings.
 */
package com.pririrex.guardian.ui.activities.home;

import android.content.Context;
import android.widget.TextView;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

/**
 * Fills the dashboard's glucose text views from a reading or a status message.
 */
public class GlucoseTextPresenter {

    private final TextView valueView;
    private final TextView trendView;
    private final TextView timeView;
    private final Context context;
    private final AlertSettings unitFormatter;

    public GlucoseTextPresenter(Context context, AlertSettings unitFormatter, TextView valueView, TextView timeView, TextView trendView) {
        this.valueView = valueView;
        this.trendView = trendView;
        this.timeView = timeView;
        this.unitFormatter = unitFormatter;
        this.context = context;
    }

    // One arrow per whole step of the rate, up to three, rising or falling
    private String buildTrendArrows(double rateValue) {

        // The tests are independent, so a rate of 2.5 yields two rise arrows, -3.2 yields three
        // fall arrows, and anything strictly between -1 and 1 yields an empty string.
        String riseSymbol = context.getString(R.string.rise_1arrow);
        String dropSymbol = context.getString(R.string.fall_1arrow);
        StringBuilder sb = new StringBuilder();
        if (rateValue >= 1.0) {
            sb.append(riseSymbol);
        }
        if (rateValue >= 2.0) {
            sb.append(riseSymbol);
        }
        if (rateValue >= 3.0) {
            sb.append(riseSymbol);
        }
        if (rateValue <= -1.0) {
            sb.append(dropSymbol);
        }
        if (rateValue <= -2.0) {
            sb.append(dropSymbol);
        }
        if (rateValue <= -3.0) {
            sb.append(dropSymbol);
        }
        return sb.toString();
    }

    private String formatLatestValue(Long glucose) {
        return unitFormatter.getGlucoseConversion().formatRounded(glucose.longValue());
    }

    /**
     * A null glucose leaves all three views as they were; a non-null glucose needs a non-null
     * rate, because the rate is unboxed.
     */
    private void updateViews(Long glucose, Double rateValue) {
        if (glucose != null) {
            trendView.setText(buildTrendArrows(rateValue.doubleValue()));
            // The view passed in as timeView receives the display units text.
            timeView.setText(unitFormatter.getGlucoseDisplayUnits().toString());
            valueView.setText(formatLatestValue(glucose));
        }
    }

    public void update(GlucoseReading glucoseReading) {
        updateViews(glucoseReading.getGlucose(), glucoseReading.getGlucoseRate());
    }

    public void update(StatusMessage statusMessage) {
        // The message id goes in the glucose slot and the message value in the rate slot, so a
        // null id leaves the views unchanged.
        updateViews(statusMessage.getMessageId(), statusMessage.getValue());
    }

}
