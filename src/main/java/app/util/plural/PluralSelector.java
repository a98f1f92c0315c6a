/*
 * Works around Android's integer-only quantity strings: a decimal amount is mapped to a whole
 * number that falls in the same plural category for the locale.
 */
package app.util.plural;

import android.icu.text.PluralRules;
import android.os.Build;

import java.util.Locale;

/**
 * Picks the quantity to hand to Resources.getQuantityString for a decimal amount, so the unit
 * takes the plural form of the amount as written, e.g. "1 unit" but "1.5 units".
 */
public final class PluralSelector {

    /**
     * No instances.
     */
    private PluralSelector() {
    }

    /**
     * A whole amount is its own quantity. For an amount with a fraction, the smallest whole
     * quantity of the same plural category in the locale; before Android N only the whole part.
     */
    public static int select(double value, Locale locale) {
        // Math.rint returns its argument for a whole value, so 2.0 returns 2 at once. Before API
        // 24, PluralRules is not available, and the cast drops the fraction, so 1.9 gives 1.
        if (value == Math.rint(value) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return (int) value;
        }
        PluralRules rules = PluralRules.forLocale(locale);
        // For English, 1.5 falls in "other", because only a plain 1 is "one".
        String category = rules.select(value);
        // Tries 0 to 100 in order and returns the first that shares the category. For English, 0
        // is already "other", so 1.5 gives 0 and the quantity string takes its plural form.
        for (int quantity = 0; quantity <= 100; quantity++) {
            if (rules.select(quantity).equals(category)) {
                return quantity;
            }
        }
        // Reached only when no whole number up to 100 shares the category; the amount is then cut
        // to its whole part.
        return (int) value;
    }
}
