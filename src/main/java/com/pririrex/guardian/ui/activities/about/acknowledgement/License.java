/*
 * Holds one acknowledgement row: the library name, its author, license text converted from HTML
 * once, and a mutable flag for whether the row's text is shown.
 */
package com.pririrex.guardian.ui.activities.about.acknowledgement;

import android.text.Html;

public class License
{
    private final String name;
    private final String author;

    private final CharSequence licenceText;

    /**
     * Starts false, so every row is collapsed until clicked.
     */
    private boolean expanded = false;

    License(String name, String author, String licenceText)
    {
        this.name = name;
        this.author = author;
        // Converting here means the styled result is reused on every bind instead of being parsed
        // again.
        this.licenceText = Html.fromHtml(licenceText);
    }

    String getAuthor()
    {
        return author;
    }

    void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    CharSequence getLicenceText()
    {
        return licenceText;
    }

    String getName()
    {
        return name;
    }

    boolean isExpanded()
    {
        return expanded;
    }
}
