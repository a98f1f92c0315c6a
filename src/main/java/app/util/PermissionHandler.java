/*
 * Drives a runtime permission request from a BaseFragment. It chooses between an in-app rationale
 * dialog that leads to the system request and a dialog that sends the user to app settings. A
 * static map shared by all handlers records, per permission, that a request result has arrived.
 * Before that, the rationale path is always taken; afterwards, only when Android reports that a
 * rationale should be shown. The hosting activity must be a BaseActivity, and only
 * ACCESS_FINE_LOCATION has dialogs.
 */
package app.util;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.base.BaseActivity;
import app.base.BaseFragment;

import com.pririrex.guardian.ui.common.DialogName;
import com.pririrex.guardian.ui.common.Refreshable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PermissionHandler {

    /**
     * A key being present means a result for request code 1010 was received. The stored value is
     * only ever false, and only the key's presence is read.
     */
    private static final Map<String, Boolean> shownDialogs = Collections.synchronizedMap(new HashMap<>());
    private final String permission;

    public PermissionHandler(String str) {
        this.permission = str;
    }

    private DialogName settingsDialogName() {
        if ("android.permission.ACCESS_FINE_LOCATION".equals(this.permission)) {
            return DialogName.LOCATION_PERMISSION_APP_SETTINGS;
        }
        // Any other permission throws here, at the moment the dialog is about to be shown.
        throw new RuntimeException("No App setting dialog for the permission: " + this.permission);
    }

    private DialogName rationaleDialogName() {
        if ("android.permission.ACCESS_FINE_LOCATION".equals(this.permission)) {
            return DialogName.LOCATION_PERMISSION;
        }
        throw new RuntimeException("No rational dialog for the permission: " + this.permission);
    }

    private void showSettingsDialog(BaseFragment baseFragment) {
        ((BaseActivity) baseFragment.getActivity()).getDialogManager().showDialog(settingsDialogName(), new DialogInterface.OnClickListener[]{
                (dialogInterface, i) -> ((BaseActivity) baseFragment.getActivity()).getUiHelper().openAppSettings()
        });
    }

    private boolean shouldShowRationale(BaseFragment baseFragment) {
        boolean z = ActivityCompat.shouldShowRequestPermissionRationale(baseFragment.getActivity(), this.permission);
        // True while no result has been recorded for this permission, or whenever the system says
        // a rationale should be shown.
        return shownDialogs.get(this.permission) == null || z;
    }

    private void requestPermission(BaseFragment baseFragment) {
        // 1010 must match the code checked in onRequestPermissionsResult, or the result is never
        // recorded.
        baseFragment.requestPermissions(new String[]{this.permission}, 1010);
    }


    /**
     * The fragment must implement Refreshable; a click refreshes it and then launches the system
     * request.
     */
    private void showRationaleDialog(BaseFragment baseFragment) {
        ((BaseActivity) baseFragment.getActivity()).getDialogManager().showDialog(rationaleDialogName(), new DialogInterface.OnClickListener[]{
                (dialogInterface, i) -> {
                    ((Refreshable) baseFragment).refresh();
                    requestPermission(baseFragment);
                }
        });
    }

    public void onRequestPermissionsResult(int i, String[] strArr, int... iArr) {
        if (i == 1010) {
            if (strArr != null) {
                if (strArr.length != 0) {
                    // Grant results are ignored. Any non-empty result marks the permission as
                    // asked, which switches later calls to the settings dialog unless a rationale
                    // is due.
                    shownDialogs.put(this.permission, false);
                }
            }
        }
    }

    public boolean isPermissionGranted(BaseFragment baseFragment) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return androidx.core.content.ContextCompat.checkSelfPermission(baseFragment.getContext(), this.permission) == 0;
    }

    public void requestPermissionIfNeeded(BaseFragment baseFragment) {
        // No grant check happens here; isPermissionGranted is a separate call.
        if (shouldShowRationale(baseFragment)) {
            showRationaleDialog(baseFragment);
        } else {
            showSettingsDialog(baseFragment);
        }
    }
}
