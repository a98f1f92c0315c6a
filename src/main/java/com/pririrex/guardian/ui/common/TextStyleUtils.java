/*
 * Text styling helpers: a whole-string appearance span, a length test, and HTML-safe insertion of
 * a value into a styled resource.
 */
package com.pririrex.guardian.ui.common;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.pririrex.guardian.application.GuardianApplication;

public class TextStyleUtils {

    private static final int LONG_VALUE_THRESHOLD = 22;


    public static SpannableString applyTextAppearance(String text, int style) {
        SpannableString spannableString = new SpannableString(text);
        TextAppearanceSpan span = new TextAppearanceSpan(GuardianApplication.getInstance(), style);
        // INCLUSIVE_INCLUSIVE lets text inserted at either edge take the style as well.
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    public static boolean isLongText(String text) {
        // Exactly 22 characters already counts as long.
        return text.length() >= LONG_VALUE_THRESHOLD;
    }


    public CharSequence formatHtml(Context context, int formatId, String value) {
        SpannedString spanned = new SpannedString(context.getText(formatId));
        // Styled resource text becomes HTML and is used as the format pattern, and the value is
        // escaped first so that "a<b" shows literally as a<b rather than as markup.
        return Html.fromHtml(String.format(Html.toHtml(spanned), TextUtils.htmlEncode(value)));
    }
}
