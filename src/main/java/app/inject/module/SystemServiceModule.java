/*
 * Looks up Android system services through a supplied Context, casting each getSystemService
 * result to its manager type.
 */
package app.inject.module;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.WindowManager;

/**
 * Android system services.
 */
public class SystemServiceModule {
  public AudioManager provideAudioManager(Context context) {
    // A null from getSystemService passes through the cast unchanged and is caught by the null
    // check in the factory that calls this method.
    return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public NotificationManager provideNotificationManager(Context context) {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public PowerManager providePowerManager(Context context) {
    return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
  }

  public WindowManager provideWindowManager(Context context) {
    return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }
}
