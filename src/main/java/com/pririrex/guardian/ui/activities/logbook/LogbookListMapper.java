package com.pririrex.guardian.ui.activities.logbook;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class LogbookListMapper implements Func1<ArrayList, List<LogbookItem>> {
  public static final LogbookListMapper INSTANCE = new LogbookListMapper();

  private LogbookListMapper() {
  }

  /**
   * The input must be an ArrayList of LogbookItem. It is returned as the same instance, typed as
   * the item list.
   */
  @Override
  public final List<LogbookItem> call(ArrayList list) {
    return list;
  }
}
