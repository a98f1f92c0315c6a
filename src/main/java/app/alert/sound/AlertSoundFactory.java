/*
 * Creates raw MediaPlayer objects and single-use alert sounds, either keyed by alert type or from
 * a raw sound resource id with an explicit override flag.
 */
package app.alert.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pririrex.guardian.services.alert.type.AlertType;

public interface AlertSoundFactory {
    MediaPlayer createPlayer();

    AlertSound createAlertSound(Context context, AlertType AlertType, AudioManager audioManager);

    AlertSound createPushSound(Context context, boolean forceMusicPlay, int soundResourceId, AudioManager audioManager);
}
