/*
 * Fills the two injectable fields of a StartupDoNotDisturbFragment from Dagger providers. The
 * constructor keeps one Provider per field. injectMembers asks each provider for a value and
 * writes it to the fragment, the controller first and the storage second.
 */
package com.pririrex.guardian.ui.activities.startup;

import app.data.ApplicationStorage;
import notification.dnd.DndController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StartupDoNotDisturbFragmentInjector implements MembersInjector<StartupDoNotDisturbFragment> {
  /**
   * Its get result becomes the fragment's dndChecker, and the sibling provider feeds
   * settingsStore.
   */
  private final Provider<DndController> dndPreferencesProvider;
  private final Provider<ApplicationStorage> dndSettingsProvider;

  public StartupDoNotDisturbFragmentInjector(Provider<DndController> dndPreferencesProvider, 
      Provider<ApplicationStorage> dndSettingsProvider) {
    this.dndPreferencesProvider = dndPreferencesProvider;
    this.dndSettingsProvider = dndSettingsProvider;
  }

  public static MembersInjector<StartupDoNotDisturbFragment> create(
      Provider<DndController> dndPreferencesProvider, 
      Provider<ApplicationStorage> dndSettingsProvider) {
    return new StartupDoNotDisturbFragmentInjector(dndPreferencesProvider, dndSettingsProvider);
  }

  @Override
  public void injectMembers(StartupDoNotDisturbFragment instance) {
    if (instance == null) {
      // Fails before any provider is touched, so no provider does work for a null target.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dndChecker = dndPreferencesProvider.get();
    instance.settingsStore = dndSettingsProvider.get();
  }
}
