/*
 * Reads the home header height dimension from the application's resources, converted to whole
 * pixels for the current display.
 */
package app.client.core.ui.common.alert;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

public final class HomeHeaderKt {

    public static final int getHomeHeaderHeight() {
        return GuardianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.home_header_height);
    }
}
