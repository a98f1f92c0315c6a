/*
 * Builds a DndController from three inputs: a Context, ApplicationStorage and NotificationActions.
 * It does so through EventLoggerModule.provideEventLogger, whose name differs from the type it
 * returns. The DndController produced here is the type StorageServiceFactory consumes to create a
 * NotificationPolicyMonitor.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.ApplicationStorage;
import notification.dnd.DndController;
import com.pririrex.guardian.services.notification.NotificationActions;

public final class NotificationHelperFactory implements Factory<DndController> {
  private final AppComponent.EventLoggerModule module;

  private final javax.inject.Provider<Context> context;

  /**
   * This supplies the same ApplicationStorage type that SessionRepositoryFactory produces and that
   * ApplicationFactory and WhitelistManagerFactory also consume.
   */
  private final javax.inject.Provider<ApplicationStorage> dataRepository;

  /**
   * The notification actions the controller is given. This is the type built by
   * NotificationCenterFactory.
   */
  private final javax.inject.Provider<NotificationActions> notificationService;

  public NotificationHelperFactory(
      AppComponent.EventLoggerModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<ApplicationStorage> dataRepository,
      javax.inject.Provider<NotificationActions> notificationService) {  
    this.module = module;
    this.context = context;
    this.dataRepository = dataRepository;
    this.notificationService = notificationService;
  }

  @Override 
  public DndController get() {  
    // The three providers are resolved left to right, as Context, then storage, then notification
    // actions, before the module runs. The argument order must match provideEventLogger's
    // parameters, and a null controller fails with the message below.
    return Preconditions.checkNotNull(
        module.provideEventLogger(context.get(), dataRepository.get(), notificationService.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DndController> create(
      AppComponent.EventLoggerModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<ApplicationStorage> dataRepository,
      javax.inject.Provider<NotificationActions> notificationService) {  
    return new NotificationHelperFactory(module, context, dataRepository, notificationService);
  }
}
