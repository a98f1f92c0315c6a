/*
 * Vibrates the device for 500 ms per request, but only when the ringer mode is not silent and DND
 * allows all interruptions within half a second.
 */
package app.alert.sound;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import notification.dnd.DndController;

import com.pririrex.guardian.application.AppLog;

import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;

public class VibrationPlayer {
    private final Context context;
    private final DndController doNotDisturb;

    private static final Duration vibrateDuration = Duration.millis(500);

    public VibrationPlayer(
            Context context,
            DndController doNotDisturb) {
        this.context = context;
        this.doNotDisturb = doNotDisturb;
    }

    private boolean isRingerOn() {
        // Both the normal and the vibrate ringer modes count as on.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * Polls every 5 ms on the computation scheduler and takes the first tick on which DND allows
     * all interruptions. If none arrives within 500 ms, the timeout error is swallowed and nothing
     * vibrates.
     */
    private void vibrate(Vibrator vibrator) {
        Observable.interval(5, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                .filter(x -> doNotDisturb.allowsAllInterruptions())
                .take(1)
                .timeout(500, TimeUnit.MILLISECONDS)
                .doOnNext(ir -> AppLog.logVerbose("MediaPlayer", "Vibration Intensity: 1.0"))
                .subscribe(ir -> vibrator.vibrate(vibrateDuration.getMillis()), throwable -> {
                });
    }

    public void vibrateIfRingerOn() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (isRingerOn()) {
            vibrate(vibrator);
        }
    }
}
