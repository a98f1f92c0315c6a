/*
 * Supplies an EventController by fetching seven dependencies from their providers and passing them
 * to NotificationModule.provideNotificationPresenter, which builds a new NotificationPresenter.
 * The factory only holds providers: nothing is fetched at construction, and every get() fetches
 * all seven again and yields a new presenter. Arguments go to the module in the same order as the
 * constructor parameters, and that order must line up with the module method's parameter list.
 */
package app.di.ui;

import android.app.NotificationManager;

import androidx.core.app.NotificationManagerCompat;

import app.data.AlertSettings;

import com.pririrex.guardian.common.android.InterruptionFilterMonitor;
import com.pririrex.guardian.common.android.NotificationPolicyMonitor;
import com.pririrex.guardian.common.android.RingerModeMonitor;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.tooltip.events.EventController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory<EventController> {
  private final ActivityComponent.NotificationModule module;

  private final Provider<RingerModeMonitor> monitorProvider;

  private final Provider<InterruptionFilterMonitor> interruptionFilterMonitorProvider;

  private final Provider<NotificationPolicyMonitor> notificationPolicyMonitorProvider;

  private final Provider<AlertSettings> alertSettingsProvider;

  /**
   * Both the androidx compat wrapper and the platform NotificationManager are required, and the
   * module forwards both.
   */
  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * ActivityNavigator is the interface OverlayFactory supplies, backed there by ActivityStarter.
   */
  private final Provider<ActivityNavigator> activityNavigatorProvider;

  /**
   * Only stores the providers and calls none of them, so a dependency that cannot be built fails
   * at get(), not here.
   */
  public NotificationPresenterFactory(ActivityComponent.NotificationModule module,
      Provider<RingerModeMonitor> monitorProvider,
      Provider<InterruptionFilterMonitor> interruptionFilterMonitorProvider,
      Provider<NotificationPolicyMonitor> notificationPolicyMonitorProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ActivityNavigator> activityNavigatorProvider) {
    this.module = module;
    this.monitorProvider = monitorProvider;
    this.interruptionFilterMonitorProvider = interruptionFilterMonitorProvider;
    this.notificationPolicyMonitorProvider = notificationPolicyMonitorProvider;
    this.alertSettingsProvider = alertSettingsProvider;
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and only forwards them.
   */
  public static Factory<EventController> create(ActivityComponent.NotificationModule module,
      Provider<RingerModeMonitor> monitorProvider,
      Provider<InterruptionFilterMonitor> interruptionFilterMonitorProvider,
      Provider<NotificationPolicyMonitor> notificationPolicyMonitorProvider,
      Provider<AlertSettings> alertSettingsProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ActivityNavigator> activityNavigatorProvider) {
    return new NotificationPresenterFactory(module, monitorProvider, interruptionFilterMonitorProvider, notificationPolicyMonitorProvider, alertSettingsProvider, notificationManagerCompatProvider, notificationManagerProvider, activityNavigatorProvider);
  }

  @Override
  public EventController get() {
    // Providers are called left to right, from the ringer monitor to the activity navigator. If
    // one throws, the later ones are not called and no presenter is built.
    EventController result = module.provideNotificationPresenter(monitorProvider.get(), interruptionFilterMonitorProvider.get(), notificationPolicyMonitorProvider.get(), alertSettingsProvider.get(), notificationManagerCompatProvider.get(), notificationManagerProvider.get(), activityNavigatorProvider.get());
    // A null presenter fails here with this message instead of at first use.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
