/*
 * Builds the GuardianApplicationDelegate from five collaborators: a foreground checker, a
 * termination scheduler, a notification policy monitor, a random id source and application
 * storage. The providers are stored unresolved, so no collaborator is built when the factory is
 * constructed. Each get() resolves all five again and passes them to
 * TerminationModule.provideApplication. A null delegate is rejected at the point of request.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.ApplicationStorage;
import app.storage.RandomIdSource;
import com.pririrex.guardian.application.GuardianApplicationDelegate;
import com.pririrex.guardian.common.android.NotificationPolicyMonitor;
import com.pririrex.guardian.services.termination.ForegroundChecker;
import com.pririrex.guardian.services.termination.TerminationScheduler;

public final class ApplicationFactory implements Factory<GuardianApplicationDelegate> {
  private final AppComponent.TerminationModule module;

  /**
   * The field names do not match the types they carry, so go by type when wiring. get() passes
   * each provider's value to provideApplication by position.
   */
  private final javax.inject.Provider<ForegroundChecker> terminationService;

  private final javax.inject.Provider<TerminationScheduler> terminationHandler;

  private final javax.inject.Provider<NotificationPolicyMonitor> androidHelper;

  private final javax.inject.Provider<RandomIdSource> settingsRepository;

  private final javax.inject.Provider<ApplicationStorage> dataRepository;

  public ApplicationFactory(
      AppComponent.TerminationModule module,
      javax.inject.Provider<ForegroundChecker> terminationService,
      javax.inject.Provider<TerminationScheduler> terminationHandler,
      javax.inject.Provider<NotificationPolicyMonitor> androidHelper,
      javax.inject.Provider<RandomIdSource> settingsRepository,
      javax.inject.Provider<ApplicationStorage> dataRepository) {  
    this.module = module;
    this.terminationService = terminationService;
    this.terminationHandler = terminationHandler;
    this.androidHelper = androidHelper;
    this.settingsRepository = settingsRepository;
    this.dataRepository = dataRepository;
  }

  @Override 
  public GuardianApplicationDelegate get() {  
    // Java evaluates the five provider calls left to right before provideApplication runs. If any
    // provider throws, the module is never called. The argument order must match
    // provideApplication's parameter list.
    return Preconditions.checkNotNull(
        module.provideApplication(
            terminationService.get(), terminationHandler.get(), androidHelper.get(), settingsRepository.get(), dataRepository.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This gives the same result as the constructor but is typed as Factory, so callers depend only
   * on the interface.
   */
  public static Factory<GuardianApplicationDelegate> create(
      AppComponent.TerminationModule module,
      javax.inject.Provider<ForegroundChecker> terminationService,
      javax.inject.Provider<TerminationScheduler> terminationHandler,
      javax.inject.Provider<NotificationPolicyMonitor> androidHelper,
      javax.inject.Provider<RandomIdSource> settingsRepository,
      javax.inject.Provider<ApplicationStorage> dataRepository) {  
    return new ApplicationFactory(module, terminationService, terminationHandler, androidHelper, settingsRepository, dataRepository);
  }
}
