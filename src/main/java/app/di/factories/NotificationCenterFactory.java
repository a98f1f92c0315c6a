/*
 * Produces NotificationActions from a Context and the platform NotificationManager through
 * NotificationServiceModule.provideNotificationService. Both inputs arrive as providers and are
 * resolved only when get() runs. The NotificationActions type produced here is the one
 * NotificationHelperFactory takes as its third input.
 */
package app.di.factories;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.services.notification.NotificationActions;

public final class NotificationCenterFactory implements Factory<NotificationActions> {
  private final AppComponent.NotificationServiceModule module;

  /**
   * Passed as the first argument to the module.
   */
  private final javax.inject.Provider<Context> context;

  /**
   * The NotificationManager comes from its own binding rather than being looked up from the
   * Context inside this class.
   */
  private final javax.inject.Provider<NotificationManager> notificationManager;

  public NotificationCenterFactory(
      AppComponent.NotificationServiceModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<NotificationManager> notificationManager) {  
    this.module = module;
    this.context = context;
    this.notificationManager = notificationManager;
  }

  @Override 
  public NotificationActions get() {  
    // Java evaluates the Context before the NotificationManager, then calls the module. If either
    // provider throws, no NotificationActions is built, and a null result from the module raises a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNotificationService(context.get(), notificationManager.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationActions> create(
      AppComponent.NotificationServiceModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<NotificationManager> notificationManager) {  
    return new NotificationCenterFactory(module, context, notificationManager);
  }
}
