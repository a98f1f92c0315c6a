/*
 * Exposes a generated attribute set so custom views can pass it to obtainStyledAttributes and read
 * each value by index.
 */
package app.shared.core;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Attribute sets read with obtainStyledAttributes by the app's custom views.
 */
public final class Styleables {

    /**
     * Index 0 is the description text and index 1 the title.
     */
    public static final int[] SystemNotificationTitleTimeDescription = R.styleable.SystemNotificationTitleTimeDescription;

    /**
     * No instances.
     */
    private Styleables() {
    }
}
