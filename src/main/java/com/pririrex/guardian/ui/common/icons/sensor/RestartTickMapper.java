/*
 * Maps every stream value to one fixed SensorLifeTicker.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import rx.functions.Func1;

public final class RestartTickMapper implements Func1
{
   private final SensorLifeTicker ticker;

   public RestartTickMapper(SensorLifeTicker ticker)
   {
      // The ticker may be null here, because createTicker passes its input in unchecked.
      this.ticker = ticker;
   }

   // every tick emits the same ticker
   @Override
   public final Object call(Object obj)
   {
      return this.ticker;
   }
}
