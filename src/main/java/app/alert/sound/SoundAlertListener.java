/*
 * Plays each alert by asking the factory for a fresh single-use AlertSound and starting it at
 * once, using the application instance as the context.
 */
package app.alert.sound;

import android.media.AudioManager;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.type.AlertType;

public class SoundAlertListener implements AlertListener {
    private final AlertSoundFactory playerFactory;
    private final AudioManager audioManager;

    public SoundAlertListener(AlertSoundFactory playerFactory, AudioManager audioManager) {
        this.playerFactory = playerFactory;
        this.audioManager = audioManager;
    }

    /**
     * The low-battery melody is always requested with override set, so it plays on the music
     * stream and lifts DND regardless of the alert policy.
     */
    public void playLowBatterySound() {
        playerFactory.createPushSound(
                GuardianApplication.getInstance(),
                true,
                AlertType.PDD_LOW_BATTERY.getMelodyType().getSoundId(),
                audioManager
        ).play();
    }

    @Override
    public void onAlert(AlertType alertType) {
        playerFactory.createAlertSound(
                GuardianApplication.getInstance(),
                alertType,
                audioManager
        ).play();
    }
}
