/*
 * Builds a new MediaPlayer on each call and wraps sounds in AlertMediaPlayer, passing itself as
 * the factory so the player is obtained through createPlayer.
 */
package app.alert.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pririrex.guardian.services.alert.type.AlertType;

public class DefaultAlertSoundFactory implements AlertSoundFactory {

    @Override
    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }

    @Override
    public AlertSound createAlertSound(final Context context, final AlertType AlertType, AudioManager audioManager) {
        return new AlertMediaPlayer(context, AlertType, this, audioManager);
    }

    @Override
    public AlertSound createPushSound(final Context context, final boolean forceMusicPlay, final int soundResourceId, AudioManager audioManager) {
        return new AlertMediaPlayer(context, forceMusicPlay, soundResourceId, this, audioManager);
    }
}
