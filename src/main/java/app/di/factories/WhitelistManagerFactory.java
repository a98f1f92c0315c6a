/*
 * Assembles a WhitelistChecker2 from four inputs: a Context, ApplicationStorage, a
 * WhitelistVersionResolver and a ChainedWhitelistChecker. It does this through
 * WhitelistModule.provideWhitelistService. The version resolver can come from
 * WhitelistStoreFactory, which uses the same module type. All inputs stay unresolved until get().
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.ApplicationStorage;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistChecker2;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

public final class WhitelistManagerFactory implements Factory<WhitelistChecker2> {
  private final AppComponent.WhitelistModule module;

  private final javax.inject.Provider<Context> context;

  /**
   * This provider supplies the ApplicationStorage the whitelist service receives, the type built
   * by SessionRepositoryFactory.
   */
  private final javax.inject.Provider<ApplicationStorage> dataRepository;

  /**
   * The field is named whitelistStore but holds a WhitelistVersionResolver provider.
   */
  private final javax.inject.Provider<WhitelistVersionResolver> whitelistStore;

  /**
   * The field is named whitelistSource but holds a ChainedWhitelistChecker provider, given to the
   * module as its last argument.
   */
  private final javax.inject.Provider<ChainedWhitelistChecker> whitelistSource;

  public WhitelistManagerFactory(
      AppComponent.WhitelistModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<ApplicationStorage> dataRepository,
      javax.inject.Provider<WhitelistVersionResolver> whitelistStore,
      javax.inject.Provider<ChainedWhitelistChecker> whitelistSource) {  
    this.module = module;
    this.context = context;
    this.dataRepository = dataRepository;
    this.whitelistStore = whitelistStore;
    this.whitelistSource = whitelistSource;
  }

  @Override 
  public WhitelistChecker2 get() {  
    // The four providers are resolved left to right before the module runs. If any of them throws,
    // no service is built, and a null service raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideWhitelistService(context.get(), dataRepository.get(), whitelistStore.get(), whitelistSource.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WhitelistChecker2> create(
      AppComponent.WhitelistModule module,
      javax.inject.Provider<Context> context,
      javax.inject.Provider<ApplicationStorage> dataRepository,
      javax.inject.Provider<WhitelistVersionResolver> whitelistStore,
      javax.inject.Provider<ChainedWhitelistChecker> whitelistSource) {  
    return new WhitelistManagerFactory(module, context, dataRepository, whitelistStore, whitelistSource);
  }
}
