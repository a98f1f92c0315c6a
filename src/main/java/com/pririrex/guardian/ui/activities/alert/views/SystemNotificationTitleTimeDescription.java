/*
 * Compound LinearLayout that inflates its title-and-text layout into itself and binds the two
 * TextViews. It then fills them from XML attributes when those are present.
 */
package com.pririrex.guardian.ui.activities.alert.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.shared.core.Styleables;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririrex.diabetes.guardianconnect.R;

public class SystemNotificationTitleTimeDescription extends LinearLayout {

    @BindView(R.id.system_notification_text) TextView system_notification_text;
    @BindView(R.id.system_notification_title) TextView system_notification_title;

    public SystemNotificationTitleTimeDescription(Context context) {
        this(context, null);
    }

    public SystemNotificationTitleTimeDescription(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemNotificationTitleTimeDescription(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attachToRoot is true, so the children sit directly under this layout. Inflation has to
        // come before ButterKnife.bind, which looks the views up here.
        LayoutInflater.from(context).inflate(R.layout.system_notification_sensor_glucose_title_time_description, this, true);
        ButterKnife.bind(this);

        // Views built in code have no attributes, so their texts stay as the layout sets them.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.SystemNotificationTitleTimeDescription, 0, 0);
            try {
                // Index 0 of the styleable fills the text and index 1 fills the title; an unset
                // attribute gives null.
                system_notification_text.setText(a.getString(0));
                system_notification_title.setText(a.getString(1));
            } finally {
                a.recycle();
            }
        }
    }
}
