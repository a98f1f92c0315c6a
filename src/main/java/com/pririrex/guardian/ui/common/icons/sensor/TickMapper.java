/*
 * Maps every stream value to one fixed SensorLifeTicker.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import rx.functions.Func1;

public final class TickMapper implements Func1
{
   private final SensorLifeTicker ticker;

   /**
    * createTicker uses it only for unexpired tickers that have a start time.
    */
   public TickMapper(SensorLifeTicker ticker)
   {
      this.ticker = ticker;
   }

   // every tick emits the same ticker
   @Override
   public final Object call(Object obj)
   {
      return this.ticker;
   }
}
