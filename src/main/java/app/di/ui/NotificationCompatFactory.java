/*
 * Supplies NotificationManagerCompat by passing the provider's current activity to
 * ApplicationModule.provideCompat, which calls NotificationManagerCompat.from on it. The activity
 * comes from activityProvider, not from the module's stored field, so the result is tied to
 * whatever that provider returns.
 */
package app.di.ui;

import androidx.core.app.NotificationManagerCompat;

import app.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationCompatFactory implements Factory<NotificationManagerCompat> {
  private final ActivityComponent.ApplicationModule module;

  private final Provider<BaseActivity> activityProvider;

  public NotificationCompatFactory(ActivityComponent.ApplicationModule module,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<NotificationManagerCompat> create(ActivityComponent.ApplicationModule module,
      Provider<BaseActivity> activityProvider) {
    return new NotificationCompatFactory(module, activityProvider);
  }

  @Override
  public NotificationManagerCompat get() {
    NotificationManagerCompat result = module.provideCompat(activityProvider.get());
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
