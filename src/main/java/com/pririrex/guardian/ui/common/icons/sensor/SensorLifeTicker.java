/*
 * Builds an RxJava stream that re-emits a fixed sensor life ticker once a minute, offset from the
 * ticker's start time when one is known. With null data, an expired ticker or no start time, it
 * ticks at once and then every 60 seconds.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import com.pririrex.guardian.common.time.TimeStamp;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class SensorLifeTicker
{
   public final TimeStamp startTime;
   public final boolean expired;

   public SensorLifeTicker(boolean expired, TimeStamp startTime)
   {
      this.expired = expired;
      this.startTime = startTime;
   }

   public static Observable<SensorLifeTicker> createTicker(SensorLifeTicker data, TimeStamp now)
   {
      if (data == null || data.expired || data.startTime == null)
      {
         return Observable.interval(0, 60, TimeUnit.SECONDS)
                          .map(new RestartTickMapper(data));
      }

      long elapsedSeconds = now.durationUntilOrZero(data.startTime)
                               .getStandardSeconds();

      // after a number of seconds set the interval to run every 60 seconds
      long rhythmStart = (elapsedSeconds % 60) + 1;

      Observable<Long> ticker = Observable.interval(rhythmStart, 60, TimeUnit.SECONDS)
                                          .startWith(0l);

      return ticker.map(new TickMapper(data));
   }
}
