/*
 * Builds a centered text drawable from the home string and installs it on the activity's support
 * action bar as the up indicator, hiding the normal title. The drawable is made once, in the
 * constructor. apply() can then be called at any time and does nothing when the activity has no
 * support action bar.
 */
package com.pririrex.guardian.ui.activities.menu;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Configures the action bar of an activity with a centered home title.
 *
 */

public class ActionBarConfigurator implements ToolbarSetup
{
    private final Activity activity;
    private final TextDrawable toolbarInfo;

    public ActionBarConfigurator(Activity activity)
    {
        this.activity = activity;
        toolbarInfo = createToolbarInfo(activity);
    }

    /**
     * The text size is given in dip units so it scales with screen density. The text is centered
     * and colored from a color state list.
     */
    private static TextDrawable createToolbarInfo(Context context)
    {
        String title = context.getResources()
                              .getString(R.string.LS_Home);

        title = wrapTitle(title);

        TextDrawable td = new TextDrawable(context);
        td.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        td.setAlignment(Layout.Alignment.ALIGN_CENTER);
        td.setText(title);
        td.setTextColor(ContextCompat.getColorStateList(context, R.color.toolbar_text_color_icon));

        return td;
    }

    private static String wrapTitle(String title)
    {
        // Only titles of at least 12 characters on a small screen are split. For example, "Home
        // screen menu" becomes "Homescreen\n  menu": words are appended without their spaces, and
        // a single break goes after the first word that brings the length to 6 or more.
        if (title.length() >= 12 && DisplayUtils.isSmallScreen())
        {
            String[] splitTitle = title.split(" ");
            StringBuilder sb = new StringBuilder();
            Boolean endOfLine = false;
            for (int i = 0; i < splitTitle.length; i++)
            {
                sb.append(splitTitle[i]);
                // Once at least 6 characters have been appended and no line break
                // was inserted yet, insert an end of line.
                if (sb.length() >= 6 && !endOfLine)
                {
                    sb.append("\n" + "  ");
                    endOfLine = true;
                }
            }
            title = sb.toString();
        }

        return title;
    }

    @Override
    public void apply()
    {
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        if (((AppCompatActivity) activity).getSupportActionBar() != null)
        {
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setHomeAsUpIndicator(toolbarInfo);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
}
