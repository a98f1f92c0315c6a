/*
 * Base broadcast receiver that accepts only the status-message action and hands the parcelable
 * under the "messagebundle" extra to a subclass. Intents that are null, have no extras or carry
 * another action are ignored.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pririrex.guardian.ui.activities.alert.other.StatusMessage;

public abstract class StatusMessageReceiver extends BroadcastReceiver
{
   @Override
   public void onReceive(Context context, Intent intent)
   {
      if (isStatusMessage(intent))
      {
         onStatusMessage(context, (StatusMessage) intent.getExtras().getParcelable("messagebundle"));
      }
   }

   private boolean isStatusMessage(Intent intent)
   {
      return (intent != null && intent.getExtras() != null && "com.pririrex.guardian.STATUS_MESSAGERESPONDER".equals(intent.getAction()));
   }

   protected abstract void onStatusMessage(Context context, StatusMessage message);
}
