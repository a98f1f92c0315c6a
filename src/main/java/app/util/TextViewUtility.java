/*
 * Formats integers as locale-aware or English digit strings, and applies text or colours to
 * TextViews while skipping null views.
 */
package app.util;

import android.widget.TextView;

import com.pririrex.guardian.application.AppLog;

import java.util.Locale;

public final class TextViewUtility {

  public static String formatInt(int i) {
    // Locale.getDefault() can render digits in the device's own script, for example Arabic-Indic
    // digits.
    return String.format(Locale.getDefault(), "%d", i);
  }

  public static String formatIntString(String integerValue) {
    if (integerValue == null) {
      return null;
    } else {
      try {
        // Null input returns null. Text that does not parse as an int, including out-of-range
        // numbers, is logged and returned unchanged.
        int parsed = Integer.parseInt(integerValue);
        return formatInt(parsed);
      } catch (NumberFormatException nfe) {
        AppLog.logVerbose("TextViewUtility", "Failed to parse value: " + nfe.getMessage());
        return integerValue;
      }
    }
  }

  public static void setTextColorAll(int color, TextView... textViews) {
    // Null entries are skipped, but a null array itself would throw.
    for (final TextView textView : textViews) {
      if (textView != null) {
        textView.setTextColor(color);
      }
    }
  }

  public static void setTextIfPresent(TextView textView, String string) {
    if (textView != null) {
      textView.setText(string);
    }
  }

  public static String formatIntEnglish(String integerValue) {
    if (integerValue == null) {
      return null;
    } else {
      try {
        int parsed = Integer.parseInt(integerValue);
        // Locale.ENGLISH forces ASCII digits regardless of the device locale; for example, "0042"
        // parses to 42 and becomes "42".
        return String.format(Locale.ENGLISH, "%d", parsed);
      } catch (NumberFormatException nfe) {
        AppLog.logVerbose("TextViewUtility", "Failed to parse value: " + nfe.getMessage());
        return integerValue;
      }
    }
  }
}
