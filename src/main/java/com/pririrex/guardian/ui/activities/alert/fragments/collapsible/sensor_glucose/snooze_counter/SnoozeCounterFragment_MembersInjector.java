/*
 * Dagger member injector that sets a snooze counter fragment's alertModel by calling the provider
 * once on each injectMembers call.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter;

import app.data.AlertSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnoozeCounterFragment_MembersInjector
    implements MembersInjector<SnoozeCounterFragment> {
  private final Provider<AlertSettings> modelProvider;

  public SnoozeCounterFragment_MembersInjector(Provider<AlertSettings> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<SnoozeCounterFragment> create(
      Provider<AlertSettings> modelProvider) {
    return new SnoozeCounterFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(SnoozeCounterFragment instance) {
    // A null instance is rejected with an exception before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.alertModel = modelProvider.get();
  }
}
