/*
 * Shows sensor battery status as a background image chosen by state, plus a level image scaled
 * vertically to the charge percentage, and reports the level as text. setBatteryData copies level
 * and state from a status snapshot and redraws, and reset restores the unknown look.
 * Integer.MIN_VALUE in levelValue marks an unknown level, and any negative level gives the unknown
 * message. The image fields are bound in onFinishInflate, so the update methods need inflation to
 * have finished.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.TextViewUtility;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.bluetooth.gst.battery.dto.BatteryState;
import com.pririrex.guardian.services.bluetooth.status.ConnectionStatusSource.StatusSnapshot;

public class SensorBatteryView extends RelativeLayout implements MessageProvider
{
   @BindView(R.id.sensorBattery_bg) ImageView background;
   @BindView(R.id.sensorBattery_level) ImageView content;

   private BatteryState batteryState = BatteryState.UNKNOWN;
   private int levelValue = Integer.MIN_VALUE;

   private Animation animation;


   public SensorBatteryView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   /**
    * Sets a fixed vertical scale, since the from and to factors are equal, pivoting at 80% of the
    * view's height. Fill-after keeps that scale once the animation ends. Any unfinished earlier
    * animation is cancelled first.
    */
   private void animateScale(View v, float scale)
   {
      if (animation != null && !animation.hasEnded())
      {
         animation.cancel();
      }

      animation = new ScaleAnimation(1, 1, scale, scale, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.8F);
      animation.setFillAfter(true);
      v.startAnimation(animation);
   }

   @Override
   public String getMessage()
   {
      return getLevelMessage();
   }

   public void reset()
   {
      background.setImageResource(R.mipmap.battery_bg_unknown);
      content.setImageDrawable(null);
      levelValue = Integer.MIN_VALUE;
   }

   public int getLevel()
   {
      return levelValue;
   }

   public String getLevelMessage()
   {
      if (levelValue >= 0)
      {
         return getResources().getString(R.string.menu_sensorStatusBattery_Level, TextViewUtility.formatInt(levelValue));
      }
      else
      {
         return getResources().getString(R.string.LS_Unknown);
      }
   }

   public BatteryState getState()
   {
      return batteryState;
   }

   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();
      ButterKnife.bind(this);
   }

   public void setBatteryData(StatusSnapshot data)
   {
      levelValue = data.batteryLevel;
      batteryState = data.batteryState;

      background.setImageResource(batteryState.getBackgroundId());

      // Any state other than FINE hides the level bar by scaling it to zero height and leaves its
      // image unchanged.
      if (batteryState != BatteryState.FINE)
      {
         animateScale(content, 0);
      }
      else if (levelValue >= 0 && levelValue <= 100)
      {
         // the level mipmap switches to warning at 50 and below
         content.setImageResource((levelValue > 50) ? R.mipmap.battery_level_normal : R.mipmap.battery_level_warning);

         // For example, level 75 gives the normal image at scale 0.75, and level 30 gives the
         // warning image at scale 0.3.
         animateScale(content, (float) levelValue / 100);
      }
      else
      {
         // A FINE state whose level lies outside 0 to 100 clears the level image.
         content.setImageDrawable(null);
      }
   }
}
