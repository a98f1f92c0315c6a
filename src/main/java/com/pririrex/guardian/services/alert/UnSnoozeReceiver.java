package com.pririrex.guardian.services.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives un-snooze intents and dismisses the corresponding alert
 */
public class UnSnoozeReceiver extends BroadcastReceiver {

	private final AlertServiceApi alertController;

	public UnSnoozeReceiver(AlertServiceApi alertController) {
		super();
		this.alertController = alertController;
	}

	/**
	 * Dismisses the Alert corresponding to the index that is passed as extra with the intent
	 * @param intent carries the index of the Alert in its original list before an active list is created
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only this exact action is handled; other intents are ignored.
		if ("com.pririrex.guardian.services.alert.AlertService$UnSnoozeReceiver.ACTION".equals(action)) {
			// A missing "alert_index" yields -1, which dismiss ignores as out of range.
			alertController.dismiss(intent.getIntExtra("alert_index", -1));
		}
	}
}
