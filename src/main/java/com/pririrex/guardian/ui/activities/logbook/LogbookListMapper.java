package com.pririrex.guardian.ui.activities.logbook;

import java.util.ArrayList;

import rx.l.o;

public final class LogbookListMapper implements o {
  public static final LogbookListMapper INSTANCE = new LogbookListMapper();

  private LogbookListMapper() {
  }

  /**
   * The input must be an ArrayList. It is passed to LogbookActivity and returned as the same
   * instance.
   */
  @Override
  public final Object call(Object t) {
    ArrayList list = (ArrayList) t;
    LogbookActivity.access$4900(list);
    return list;
  }
}
