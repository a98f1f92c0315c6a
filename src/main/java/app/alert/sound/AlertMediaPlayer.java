/*
 * Each instance plays one alert sound once, chosen either by alert type or by a raw sound resource
 * id. Construction injects the DND controller and the policy, decides whether to override audio,
 * and prepares a MediaPlayer. With override it saves the current interruption filter, lets all
 * interruptions through and uses the music stream. Without override it uses the ring stream and
 * builds no player while DND is filtering. play() captures the stream volume, raises it on
 * override, takes transient exclusive audio focus and starts playback, and the completion callback
 * undoes these changes and releases the player.
 */
package app.alert.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import notification.dnd.DndController;
import app.alert.policy.AlertEnabledChecker;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.type.AlertType;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * Plays an audio alert in accordance with policy. When overriding audio, this
 * class changes the interruption filter, adjusts stream volume and drives the
 * sound to the music channel.
 */
public class AlertMediaPlayer implements AlertSound {
    /**
     * Static and shared by all instances: each successfully prepared player is added and stays
     * referenced here until its completion callback removes it, so a playing player stays
     * reachable even after its AlertMediaPlayer is dropped.
     */
    private static final Set<MediaPlayer> activePlayers = new HashSet<>();


    @Inject
    DndController doNotDisturb;

    @Inject
    AlertEnabledChecker policy;

    private final boolean overrideAudio;
    private final String typeName;
    private MediaPlayer mediaPlayer;
    private final AudioManager audioManager;
    /**
     * Stays -1 unless prepare() saves the real filter, which it does only when overrideAudio is
     * true, the same case in which the saved value is later written back.
     */
    private int savedInterruptionFilter = -1;

    /**
     * Set in prepare() to STREAM_MUSIC with override and STREAM_RING without; every volume and
     * audio focus call in this class uses it.
     */
    private int streamType;

    public AlertMediaPlayer(
            Context context,
            AlertType type,
            AlertSoundFactory playerFactory,
            AudioManager audioManager) {
        // Injection has to happen first, because the next lines read policy and prepare() uses
        // doNotDisturb.
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);

        this.audioManager = audioManager;
        this.typeName = type.name();
        // For typed alerts the override flag comes from the policy, so an enabled alert type plays
        // through DND on the music stream.
        this.overrideAudio = policy.isAlertEnabled(type);
        AppLog.logVerbose("MediaPlayer", String.format(Locale.ENGLISH, "%s: %s: %s", "Sound Melody", type.name(), type.getMelodyType().name()));
        prepare(context, playerFactory, type.getMelodyType().getSoundId());
    }

    public AlertMediaPlayer(
            Context context,
            final boolean overrideAudio,
            int alarmSoundId,
            AlertSoundFactory playerFactory,
            AudioManager audioManager) {
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);

        this.audioManager = audioManager;
        this.overrideAudio = overrideAudio;
        // Fixed label used only in log lines for sounds created from a raw resource id.
        typeName = "PushNotification";
        prepare(context, playerFactory, alarmSoundId);
    }

    private void applyVolume(int alertVolumeLevel) {
        setStreamVolume(alertVolumeLevel);
    }

    /**
     * With override, lets all interruptions through before building the player. Without override,
     * no player is built unless all interruptions are already allowed. In that case mediaPlayer
     * stays null and play() does nothing.
     */
    private void prepare(final Context context, final AlertSoundFactory playerFactory, final int alarmSoundId) {
        if (overrideAudio) {
            savedInterruptionFilter = doNotDisturb.getInterruptionFilter();
            doNotDisturb.allowAllInterruptions();
        }

        AppLog.logDebug("MediaPlayer", "Current interruption filter value: " + doNotDisturb.getInterruptionFilter() + ", isDNDModeOff: " + doNotDisturb.allowsAllInterruptions() + ", overrideAudio: " + overrideAudio);

        // With override this check always passes; without it, any DND filter other than allow-all
        // leaves mediaPlayer null.
        if (!doNotDisturb.allowsAllInterruptions() && !overrideAudio) {
            AppLog.logDebug("MediaPlayer", "No Alert sound to play");
            mediaPlayer = null;
            return;
        }

        streamType = overrideAudio ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING;
        mediaPlayer = playerFactory.createPlayer();
        mediaPlayer.setAudioStreamType(streamType);

        // try-with-resources closes the descriptor after prepare(). On an IOException the player is
        // released, the saved filter is put back and nothing is registered.
        try (AssetFileDescriptor alarmFileDescriptor = context.getResources().openRawResourceFd(alarmSoundId)) {
            mediaPlayer.setDataSource(alarmFileDescriptor.getFileDescriptor(), alarmFileDescriptor.getStartOffset(), alarmFileDescriptor.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            AppLog.logError("MediaPlayer", "error with media player: " + e.getMessage());
            mediaPlayer.release();
            mediaPlayer = null;
            if (overrideAudio) {
                doNotDisturb.setInterruptionFilter(savedInterruptionFilter);
            }
            return;
        }

        // Reached only after a successful prepare(); both early returns above leave the set
        // unchanged.
        activePlayers.add(mediaPlayer);
    }

    /**
     * Runs when playback ends. originalVolume is the value captured in play() before the volume
     * was raised, so the stream goes back to its earlier level. Without override neither the
     * filter nor the volume was changed, so only the player and the audio focus are released.
     */
    private void onCompletion(AudioManager audioManager, int originalVolume) {
        AppLog.logVerbose("MediaPlayer", "onCompletion, original volume: " + originalVolume + ", overrideAudio: " + overrideAudio);

        if (overrideAudio) {
            doNotDisturb.setInterruptionFilter(savedInterruptionFilter);
            AppLog.logVerbose("MediaPlayer", "Set Sound Volume to the original volume: " + originalVolume );
            setStreamVolume(originalVolume);
        }

        mediaPlayer.reset();
        mediaPlayer.release();
        activePlayers.remove(mediaPlayer);
        mediaPlayer = null;
        audioManager.abandonAudioFocus(null);
    }

    /**
     * With override, the captured volume is first written back to the stream and then
     * setAlertVolume raises it to the alert level. Without override the ring stream volume is only
     * logged.
     */
    private void configureChannel(int originalVolume) {
        if (overrideAudio) {
            applyVolume(originalVolume);
            setAlertVolume(originalVolume);

            AppLog.logVerbose("MediaPlayer", String.format(Locale.ENGLISH, "%s: %s: %s", "Sound Channel", typeName, "MUSIC"));
        } else {
            AppLog.logVerbose("MediaPlayer", String.format(Locale.ENGLISH, "%s: %s: %d", "Sound Volume Notch", typeName, originalVolume));
            AppLog.logVerbose("MediaPlayer", String.format(Locale.ENGLISH, "%s: %s: %s", "Sound Channel", typeName, "RING"));
        }
    }

    private void setStreamVolume(int originalVolume) {
        AppLog.logVerbose("MediaPlayer", String.format(Locale.ENGLISH, "%s: %s: %d", "Sound Volume Notch", typeName, originalVolume));
        // Passing 0 as flags sets the volume without any optional AudioManager flag behaviour,
        // such as showing the volume UI.
        audioManager.setStreamVolume(streamType, originalVolume, 0);
    }

    /**
     * sets the stream volume to max for alerts; on headphones the volume is capped at 5/8 of max
     * and left unchanged if it is already at or above that cap
     *
     * @param originalVolume current volume of the alert stream
     */
    private void setAlertVolume(int originalVolume) {
        // Example: max 15. On headphones the cap is (int)(15 * 0.625) = 9, so an original volume
        // of 12 stays 12 and an original volume of 4 becomes 9. Without headphones the volume goes
        // to 15.
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        AppLog.logVerbose("MediaPlayer", "Set Sound Volume for the alert. Original volume: " + originalVolume + ", max volume: " + maxVolume);

        if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
            maxVolume = (int) (maxVolume * 0.625F); // cap headphone alerts at 5/8 (62%)
            if (originalVolume >= maxVolume) {
                return;
            }
        }

        setStreamVolume(maxVolume);
    }

    @Override
    public void play() {
        // Null when prepare() skipped the player because of DND or because the sound failed to
        // load.
        if (mediaPlayer == null) {
            return;
        }

        // save state of audio manager and sound channel
        int originalVolume = audioManager.getStreamVolume(streamType);
        // Must run after the volume is read, because on override it raises the stream volume; the
        // lambda below keeps the earlier value for onCompletion.
        configureChannel(originalVolume);
        // Focus is requested with a null listener, and onCompletion abandons it with the same null
        // listener.
        audioManager.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);

        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(player ->
                onCompletion(audioManager, originalVolume));
    }
}
