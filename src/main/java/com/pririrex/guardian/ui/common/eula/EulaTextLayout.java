/*
 * Builds a vertical stack of TextViews from numbered string resources. loadTexts looks up prefix+0
 * through prefix+(size-1) by name and skips names that have no resource. addTextViews then appends
 * one styled TextView for each text found. The constructor posts this work to the main looper's
 * handler, so the children are added in a later main-thread message rather than inside the
 * constructor.
 */
package com.pririrex.guardian.ui.common.eula;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic view used for displaying Eula texts.
 */
public class EulaTextLayout extends LinearLayout {

    @SuppressWarnings("unused")
    public EulaTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EulaTextLayout(Context context, AttributeSet attrs,
                          String eulaPrefix, Integer eulaSize) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        // Posting defers building the children to a later main-looper message; the lambda captures
        // the prefix and size.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            addTextViews(loadTexts(eulaPrefix, eulaSize));
        });
    }

    private CharSequence loadText(String name) {

        Resources res = getResources();
        final String packageName = getContext().getPackageName();
        // getIdentifier returns 0 when no string resource has this name, and that is mapped to
        // null so callers can skip gaps in the numbering; getText, unlike getString, keeps any
        // styling spans in the resource.
        final int resId = res.getIdentifier(name, "string", packageName);
        if (resId != 0) {
            return res.getText(resId);
        }

        return null;
    }

    private void addTextViews(List<CharSequence> texts) {
        Context context = getContext();
        int color = getResources().getColor(R.color.aboutEulaText);
        for (CharSequence text: texts) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            // The 20 px top padding separates consecutive blocks; it is in raw pixels, not scaled
            // by density.
            textView.setPadding(0, 20, 0, 0);
            textView.setTextColor(color);
            textView.setLinksClickable(true);
            textView.setText(text);
            addView(textView);
        }
    }

    public List<CharSequence> loadTexts(String eulaPrefix, int eulaSize) {
        List<CharSequence> texts = new ArrayList<>();

        // Example: prefix "EULA_SID_" and size 3 look up EULA_SID_0, EULA_SID_1 and EULA_SID_2; if
        // EULA_SID_1 is absent, the list holds the other two in index order. A size of 0 or less
        // gives an empty list.
        for (int i = 0; i < eulaSize; i++) {
            String stringId = eulaPrefix + Integer.toString(i);
            CharSequence text = loadText(stringId);
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }
}
