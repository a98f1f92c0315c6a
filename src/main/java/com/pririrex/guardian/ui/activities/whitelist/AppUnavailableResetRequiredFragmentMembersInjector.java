/*
 * Dagger members injector for AppUnavailableResetRequiredFragment that sets its single presenter
 * field from a StorageDatabase provider. create and the constructor produce equivalent objects.
 * injectMembers rejects a null target and calls get() once per injection.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import app.storage.StorageDatabase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppUnavailableResetRequiredFragmentMembersInjector implements MembersInjector<AppUnavailableResetRequiredFragment> {
  private final Provider<StorageDatabase> presenterProvider;

  public AppUnavailableResetRequiredFragmentMembersInjector(Provider<StorageDatabase> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppUnavailableResetRequiredFragment> create(Provider<StorageDatabase> presenterProvider) {
    return new AppUnavailableResetRequiredFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AppUnavailableResetRequiredFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because presenter is package-private and this class is in the same
    // package.
    instance.presenter = presenterProvider.get();
    }
}
