/*
 * Displays remaining sensor life as images plus a day count, and keeps a matching text message.
 * setLifeRemaining rounds the duration up to whole days, then updateLifeState picks the images and
 * number and updateLifeMessage builds the text. reset restores the unknown look and message. The
 * views are looked up in onFinishInflate, so updates need inflation to have finished.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.PeriodFormatter;
import app.util.TextViewUtility;

import com.pririrex.diabetes.guardianconnect.R;

import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;
import org.joda.time.Period;

public class SensorLifeView extends RelativeLayout implements MessageProvider
{
   private ImageView backgroundView;
   private ImageView contentView;
   private TextView numberView;

   /**
    * Starts as the unknown text, the same value that reset restores.
    */
   private String lifeMessage = getResources().getString(R.string.LS_Unknown);
   private Duration lifeRemaining;

   public SensorLifeView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   private void showLifeIcons(int backgroundId, int contentId, int lifeValue)
   {
      backgroundView.setImageResource(backgroundId);
      contentView.setImageResource(contentId);
      numberView.setText(String.valueOf(lifeValue));
   }

   /**
    * Three or more days shows normal content with the day count, and exactly two shows warning
    * content with 2. One day or fewer, including zero or negative counts, shows low content with
    * the number 1.
    */
   private void updateLifeState(boolean expired, long lifeRemainingDays)
   {
      if (expired)
      {
         backgroundView.setImageResource(R.mipmap.life_bg_expired);
         contentView.setImageDrawable(null);
         numberView.setText("");
      }
      else
      {
         showLifeIcons(R.mipmap.life_bg_normal,
                       lifeRemainingDays >= 3
                       ? R.mipmap.life_content_normal
                       : lifeRemainingDays == 2 ? R.mipmap.life_content_warning : R.mipmap.life_content_low,
                       lifeRemainingDays >= 3 ? (int) lifeRemainingDays : lifeRemainingDays == 2 ? (int) lifeRemainingDays : 1);
      }
   }

   /**
    * Two or more days gives a plural day count. Below that the message is a detailed period, and
    * anything under five minutes is shown as five minutes.
    */
   private void updateLifeMessage(boolean expired, Duration lifeRemaining, long lifeRemainingDays)
   {
      if (expired)
      {
         lifeMessage = getResources().getString(R.string.LS_DashboardPanel_SensorLifeExpired);
      }
      else if (lifeRemainingDays >= 2)
      {
         lifeMessage = getResources().getQuantityString(R.plurals.LS_Unit_Day, (int) lifeRemainingDays, TextViewUtility.formatInt((int) lifeRemainingDays));
      }
      else
      {
         // For example, 3 minutes left is reported as 5 minutes.
         Duration remaining = lifeRemaining.getStandardMinutes() < 5 ? Duration.standardMinutes(5) : lifeRemaining;

         setUpStatusLifeMessageIfSensorLifeHasNotExpired(remaining.toPeriod());
      }
   }

   @Override
   public String getMessage()
   {
      return getLifeMessage();
   }

   public void setLifeRemaining(boolean expired, Duration lifeRemaining)
   {
      this.lifeRemaining = lifeRemaining;

      // For example, 36 hours gives 1.5, which rounds up to 2 days, while exactly 48 hours stays
      // at 2.
      float lifeRemainingDaysFloat = lifeRemaining.getMillis() / (float) DateTimeConstants.MILLIS_PER_DAY;
      long lifeRemainingDays = (long) Math.ceil(lifeRemainingDaysFloat);

      // The images are updated before the message, and both use the same rounded day count.
      updateLifeState(expired, lifeRemainingDays);
      updateLifeMessage(expired, lifeRemaining, lifeRemainingDays);
   }

   public void reset()
   {
      this.lifeRemaining = null;
      backgroundView.setImageResource(R.mipmap.life_bg_unknown);
      contentView.setImageDrawable(null);
      numberView.setText("");
      lifeMessage = getResources().getString(R.string.LS_Unknown);
   }

   public String getLifeMessage()
   {
      return lifeMessage;
   }

   public Duration getLifeRemaining()
   {
      return lifeRemaining;
   }

   @Override
   public void onFinishInflate()
   {
      super.onFinishInflate();
      backgroundView = (ImageView) findViewById(R.id.sensorLife_bg);
      contentView = (ImageView) findViewById(R.id.sensorLife_content);
      numberView = (TextView) findViewById(R.id.sensorLife_number);
   }

   /**
    * Overwrites the message with a detailed period text, passing the two boolean flags to
    * PeriodFormatter unchanged.
    */
   public void setUpStatusLifeMessageIfSensorLifeHasNotExpired(Period remainingTime)
   {
      lifeMessage = PeriodFormatter.formatPeriodDetailed(remainingTime,
                                                         getResources(),
                                                         true,
                                                         false);
   }
}
