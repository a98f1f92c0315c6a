package com.pririrex.guardian.ui.activities.logbook;

import app.cache.store.RecordRepository;

import com.pririrex.guardian.common.time.TimeSource;

import d.a_2;

/**
 * Assigns presenter and timeSource on a LogbookFragment.
 */
public final class LogbookFragmentInjector implements a_2<LogbookFragment> {
  private final e.a.a_2<RecordRepository> presenterProvider;

  private final e.a.a_2<TimeSource> timeSourceProvider;

  public LogbookFragmentInjector(e.a.a_2<RecordRepository> presenterProvider,
      e.a.a_2<TimeSource> timeSourceProvider) {
    this.presenterProvider = presenterProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  public static a_2<LogbookFragment> create(
      e.a.a_2<RecordRepository> presenterProvider, e.a.a_2<TimeSource> timeSourceProvider) {
    return new LogbookFragmentInjector(presenterProvider, timeSourceProvider);
  }

  @Override
  public void injectMembers(LogbookFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched from the providers at injection time.
    instance.presenter = presenterProvider.get();
    instance.timeSource = timeSourceProvider.get();
  }
}
