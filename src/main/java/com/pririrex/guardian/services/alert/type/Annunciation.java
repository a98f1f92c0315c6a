/*
 * Maps each alert melody to a raw sound resource id and builds an android.resource URI from the
 * app package name and that id.
 */
package com.pririrex.guardian.services.alert.type;

import android.content.Context;
import android.net.Uri;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Repository of sound identifiers for alert melodies.
 */
public enum Annunciation {
    HIGH_SG_MELODY(R.raw.high_alert_sound),
    LOW_SG_MELODY(R.raw.low_alert_sound),
    URGENT_LOW_SG_MELODY(R.raw.urgent_low_alert_sound),
    ALERT_MELODY(R.raw.alert_melody_sound),
    REMINDER_MELODY(R.raw.sensor_alert_sound),
    SILENT(R.raw.dummy);

    private int soundId;

    Annunciation(int soundId) {
        this.soundId = soundId;
    }

    public int getSoundId() {
        return soundId;
    }

    public Uri getSoundUri(Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
    }
}
