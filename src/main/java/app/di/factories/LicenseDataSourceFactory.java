/*
 * Supplies a LicenseDataSource. get() resolves a Context and passes it to
 * LicenseModule.provideLicenseDataSource, then returns the source after confirming it is non-null.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.ui.activities.about.acknowledgement.LicenseDataSource;

public final class LicenseDataSourceFactory implements Factory<LicenseDataSource> {
  private final AppComponent.LicenseModule module;

  /**
   * The provider is resolved lazily, so constructing this factory does not touch the Context.
   */
  private final javax.inject.Provider<Context> context;

  public LicenseDataSourceFactory(
      AppComponent.LicenseModule module, javax.inject.Provider<Context> context) {  
    this.module = module;
    this.context = context;
  }

  @Override 
  public LicenseDataSource get() {  
    // Each get() asks the module again, so any caching of the data source belongs to the module or
    // its scope. A null result fails here.
    return Preconditions.checkNotNull(
        module.provideLicenseDataSource(context.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LicenseDataSource> create(
      AppComponent.LicenseModule module, javax.inject.Provider<Context> context) {  
    return new LicenseDataSourceFactory(module, context);
  }
}
