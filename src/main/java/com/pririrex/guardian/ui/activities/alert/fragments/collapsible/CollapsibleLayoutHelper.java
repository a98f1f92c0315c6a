/*
 * Returns the layout it is given unchanged, including null. CollapsibleFragment stores this return
 * value as its layout in onCreateView.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible;

import com.pririrex.guardian.ui.activities.alert.views.CollapsibleRelativeLayout;

public class CollapsibleLayoutHelper {

    public CollapsibleLayoutHelper() {
    }

    public CollapsibleRelativeLayout attachLayout(CollapsibleRelativeLayout layout) {
        return layout;
    }
}
