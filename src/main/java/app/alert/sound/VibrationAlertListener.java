/*
 * Ignores which alert type arrived and asks VibrationPlayer to vibrate if the ringer is not
 * silent.
 */
package app.alert.sound;

import com.pririrex.guardian.services.alert.type.AlertType;

public class VibrationAlertListener implements AlertListener {
    private final VibrationPlayer vibrationPlayer;

    public VibrationAlertListener(VibrationPlayer vibrationPlayer) {
        this.vibrationPlayer = vibrationPlayer;
    }

    @Override
    public void onAlert(AlertType alertType) {
        vibrationPlayer.vibrateIfRingerOn();
    }
}
