/*
 * Formats exchange amounts to one decimal place, drops a zero decimal part, and picks the plural
 * form from the numeric value through the plural selector before filling the plural resource.
 */
package com.pririrex.guardian.common.units;

import app.util.plural.PluralSelector;
import app.util.TextViewUtility;

import com.pririrex.guardian.application.GuardianApplication;

import java.text.DecimalFormat;
import java.util.Locale;

class ExchangeUnitFormat implements CarbUnitFormat {

    // Drops the decimal part when it is zero.
    private String normalizeDouble(String pluralParameter, char decimalSeparator) {
        // Relies on the separator that the "0.0" pattern inserts; the dot is escaped because split
        // takes a regex. Example: "2.0" becomes "2", while "2.5" stays as it is.
        String decimalPartString =
                (decimalSeparator == '.'
                ? pluralParameter.split("\\.")
                : pluralParameter.split(String.valueOf(decimalSeparator)))[1];

        // The decimal part is compared with the app's own formatting of zero rather than a
        // literal.
        if (decimalPartString.equals(TextViewUtility.formatInt(0))) {

            int decimalSeparatorIndex = pluralParameter.indexOf(decimalSeparator);
            pluralParameter = pluralParameter.substring(0, decimalSeparatorIndex);
        }

        return pluralParameter;
    }

    @Override
    public String format(float value, int pluralRes) {

        double value1 = value;

        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        String formattedValue = decimalFormat.format(value1);

        // The plural category comes from the unrounded value, not from the formatted text.
        int quantity = PluralSelector.select(value1, Locale.getDefault());

        formattedValue = normalizeDouble(
                formattedValue,
                decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());

        return GuardianApplication.getInstance().getResources()
                .getQuantityString(pluralRes, quantity, formattedValue);
    }
}
