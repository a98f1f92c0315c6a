/*
 * Insulin dose event with an amount and an acting type, which also builds the text shown for it.
 * The amount is formatted to one decimal place, a zero fraction is dropped, and the plural unit
 * string is chosen from the amount in the default locale. The full display adds the acting type
 * label on a second line unless the type is UNSPECIFIED.
 */
package com.pririrex.guardian.storage.model.event;

import app.util.TextViewUtility;
import app.util.plural.PluralSelector;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;

import java.text.DecimalFormat;
import java.util.Locale;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class InsulinEvent extends BaseEvent
{
    private final double reading;
    private final ActingType actingType;

    public InsulinEvent(Long id, TimeStamp occurredAt, TimeStamp createdAt, double reading, ActingType actingType)
    {
        super(EventType.INSULIN, occurredAt, createdAt);
        this.id = id;
        this.reading = reading;
        this.actingType = actingType;
    }

    /**
     * Splits on the separator, escaping '.' because split takes a regex, and compares the part
     * after it with a localized 0. For example, "3,0" with ',' gives "3", while "3,5" is returned
     * unchanged. The input must contain the separator, which the "0.0" pattern ensures.
     */
    private String trimZeroFraction(String decimal, char separator)
    {
        /* Drops the fraction when it is a zero, so that e.g. "2.0" is shown as "2" */
        if ( decimal.split(separator == '.'? "\\." : String.valueOf(separator))[1].equals(TextViewUtility.formatInt(0)) )
        {
            return decimal.substring(0,decimal.indexOf(separator));
        }
        return decimal;
    }

    public ActingType getActingType()
    {
        return actingType;
    }

    public String getDisplayValue()
    {
        // Always prints exactly one fractional digit, with the locale's decimal separator.
        DecimalFormat format = new DecimalFormat("0.0");
        // The plural category comes from the unrounded amount, not from the formatted text.
        int quantity = PluralSelector.select(reading, Locale.getDefault());
        return GuardianApplication.getInstance().getResources()
                .getQuantityString(R.plurals.LS_Unit_Insulin, quantity,
                        trimZeroFraction(format.format(reading), format.getDecimalFormatSymbols().getDecimalSeparator()));
    }

    public String getFullDisplay()
    {
        String insulinValue = getDisplayValue();
        return actingType != ActingType.UNSPECIFIED ?
                GuardianApplication.getInstance().getString(R.string.two_var_newline_separated, insulinValue, actingType.toString()) : insulinValue;
    }

    public double getReading()
    {
        return reading;
    }

}
