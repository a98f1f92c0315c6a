/*
 * Dagger members injector that sets the fragment's two @Inject fields from their providers. Each
 * injectMembers() call takes one get() from each provider, so whether fragments share an instance
 * depends on the providers passed to create().
 */
package com.pririrex.guardian.ui.activities.syvador;

import app.data.AlertSettings;
import app.data.SyvaDorStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseSyvaDorSignInFragmentMembersInjector implements MembersInjector<BaseSyvaDorSignInFragment> {
  private final Provider<AlertSettings> repositoryProvider;
  private final Provider<SyvaDorStorage> apiClientProvider;

  public BaseSyvaDorSignInFragmentMembersInjector(Provider<AlertSettings> repositoryProvider, Provider<SyvaDorStorage> apiClientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<BaseSyvaDorSignInFragment> create(Provider<AlertSettings> repositoryProvider, Provider<SyvaDorStorage> apiClientProvider) {
    return new BaseSyvaDorSignInFragmentMembersInjector(repositoryProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(BaseSyvaDorSignInFragment instance) {
    // A null fragment fails at once with a clear message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
    instance.apiClient = apiClientProvider.get();
  }
}
