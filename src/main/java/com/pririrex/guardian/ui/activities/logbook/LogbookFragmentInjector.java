/*
 * Sets a LogbookFragment's repository and time source from two stored providers, calling get()
 * once on each per injection.
 */
package com.pririrex.guardian.ui.activities.logbook;

import app.cache.store.RecordRepository;

import com.pririrex.guardian.common.time.TimeSource;

import dagger.MembersInjector;

public final class LogbookFragmentInjector implements MembersInjector<LogbookFragment> {
  private final javax.inject.Provider<RecordRepository> presenterProvider;

  private final javax.inject.Provider<TimeSource> timeSourceProvider;

  public LogbookFragmentInjector(javax.inject.Provider<RecordRepository> presenterProvider,
      javax.inject.Provider<TimeSource> timeSourceProvider) {
    this.presenterProvider = presenterProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  public static MembersInjector<LogbookFragment> create(
      javax.inject.Provider<RecordRepository> presenterProvider, javax.inject.Provider<TimeSource> timeSourceProvider) {
    return new LogbookFragmentInjector(presenterProvider, timeSourceProvider);
  }

  @Override
  public void injectMembers(LogbookFragment instance) {
    // A null fragment fails at once with a NullPointerException, before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.timeSource = timeSourceProvider.get();
  }
}
