/*
 * Produces an EventFactory. get() resolves a TimeSource from its provider and passes it to
 * EventModule.provideEventFactory, so the time source is fixed at the moment each EventFactory is
 * built.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.storage.model.event.EventFactory;

public final class EventStoreFactory implements Factory<EventFactory> {
  private final AppComponent.EventModule module;

  /**
   * Keeping this as a provider defers resolving the time source until an EventFactory is actually
   * requested.
   */
  private final javax.inject.Provider<TimeSource> timeProvider;

  public EventStoreFactory(
      AppComponent.EventModule module, javax.inject.Provider<TimeSource> timeProvider) {  
    this.module = module;
    this.timeProvider = timeProvider;
  }

  @Override 
  public EventFactory get() {  
    // The TimeSource is fetched again on every get(). A null EventFactory from the module is
    // rejected with the message below.
    return Preconditions.checkNotNull(
        module.provideEventFactory(timeProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventFactory> create(
      AppComponent.EventModule module, javax.inject.Provider<TimeSource> timeProvider) {  
    return new EventStoreFactory(module, timeProvider);
  }
}
