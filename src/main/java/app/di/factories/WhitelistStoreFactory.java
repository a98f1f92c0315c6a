/*
 * Provides a WhitelistVersionResolver from WhitelistModule.provideWhitelistRepository, which takes
 * no arguments. WhitelistManagerFactory consumes this type as one of its inputs.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

public final class WhitelistStoreFactory implements Factory<WhitelistVersionResolver> {
  private final AppComponent.WhitelistModule module;

  public WhitelistStoreFactory(AppComponent.WhitelistModule module) {  
    this.module = module;
  }

  @Override 
  public WhitelistVersionResolver get() {  
    // Each get() calls the module again. A null resolver throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideWhitelistRepository(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WhitelistVersionResolver> create(AppComponent.WhitelistModule module) {  
    return new WhitelistStoreFactory(module);
  }
}
