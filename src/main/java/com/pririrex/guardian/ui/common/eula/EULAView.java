/*
 * Shows the EULA as text blocks from string resources EULA_SID_0 through EULA_SID_20.
 */
package com.pririrex.guardian.ui.common.eula;

import android.content.Context;
import android.util.AttributeSet;

public class EULAView extends EulaTextLayout {

    public EULAView(Context context, AttributeSet attrs) {
        super(context, attrs, "EULA_SID_", Integer.valueOf(21));
    }
}
