/*
 * Produces a NotificationPolicyMonitor by passing a DndController to
 * ReceiverModule.provideReceiverHelper. The controller type is the one NotificationHelperFactory
 * builds, and the monitor type is one ApplicationFactory consumes.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import notification.dnd.DndController;
import com.pririrex.guardian.common.android.NotificationPolicyMonitor;

public final class StorageServiceFactory implements Factory<NotificationPolicyMonitor> {
  private final AppComponent.ReceiverModule module;

  /**
   * The field is named storage but holds a DndController provider. It is resolved only when a
   * monitor is requested.
   */
  private final javax.inject.Provider<DndController> storage;

  public StorageServiceFactory(
      AppComponent.ReceiverModule module, javax.inject.Provider<DndController> storage) {  
    this.module = module;
    this.storage = storage;
  }

  @Override 
  public NotificationPolicyMonitor get() {  
    // Each get() resolves the controller and calls the module again. A null monitor throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideReceiverHelper(storage.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationPolicyMonitor> create(
      AppComponent.ReceiverModule module, javax.inject.Provider<DndController> storage) {  
    return new StorageServiceFactory(module, storage);
  }
}
