package com.pririrex.guardian.services.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

import java.util.Locale;

/**
 * Enum containing all the {@link NotificationChannel}s relevant to Guardian Mobile.
 */
public enum GMNotificationChannel {

    // NOTE Because this is an enum, declaration order is important
    ALERTS(
            R.string.LS_Channel_Alerts_Name,
            R.string.LS_Channel_Alerts_Description,
            NotificationManager.IMPORTANCE_MAX,
            false),
    /**
     * Ids come from ordinal(), so ALERTS is "channel_0" and this is "channel_1". Reordering or
     * inserting constants changes the ids, and refreshChannels then deletes the old channels along
     * with their user settings.
     */
    STATUS_NOTIFICATION(
            R.string.LS_Channel_Status_Notifications_Name,
            R.string.LS_Channel_Status_Notifications_Description,
            NotificationManager.IMPORTANCE_LOW,
            false);

    /*
        Unmodifiable basic channel data.
     */
    private final int channelName;
    private final int description;
    private final int importance;
    private final boolean bypassDND;
    private final String groupId;
    private final boolean showBadge;
    private final Uri audioUri;
    private final AudioAttributes audioAttributes;
    private final long[] vibrationPattern;
    private final int lightColor;

    /**
     * This short form bypasses Do Not Disturb, sets no group and passes null sound, null vibration
     * pattern and light color 0.
     */
    GMNotificationChannel(int channelName, int description, int importance, boolean showBadge) {
        this(
                channelName,
                description,
                importance,
                true,
                null,
                showBadge,
                null,
                null,
                null,
                0
        );
    }

    /**
     * @param channelName      The channel name.
     * @param description      The channel description.
     * @param importance       The channel importance.
     * @param bypassDND        Whether this channel is exclude from Do Not Disturb filters.
     * @param groupId          The channel group id.
     * @param showBadge        Whether this channel should display a badge in the notification bar.
     * @param audioUri         The {@link Uri uri} of the channels sound configuration.
     * @param audioAttributes  The {@link AudioAttributes} of this channel.
     * @param vibrationPattern The pattern used for the channels vibration.
     * @param lightColor       The color of the lights strip.
     */
    GMNotificationChannel(int channelName, int description, int importance, boolean bypassDND, String groupId, boolean showBadge, Uri audioUri, AudioAttributes audioAttributes, long[] vibrationPattern, int lightColor) {
        this.channelName = channelName;
        this.description = description;
        this.importance = importance;
        this.bypassDND = bypassDND;
        this.groupId = groupId;
        this.showBadge = showBadge;
        this.audioUri = audioUri;
        this.audioAttributes = audioAttributes;
        this.vibrationPattern = vibrationPattern;
        this.lightColor = lightColor;
    }

    private String getString(int stringId) {
        // Resolves strings through the application singleton, which must already exist when
        // channels are built.
        return GuardianApplication.getInstance().getString(stringId);
    }

    /**
     * Gets the channel Id which is a String key for this specific {@link GMNotificationChannel}.
     * @return The {@link String} key for referencing this {@link GMNotificationChannel}.
     */
    public String channelId() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the id stays stable.
        return String.format(Locale.US, "channel_%d", ordinal());
    }

    /**
     * Creates a {@link NotificationChannel} based off of the information held in this enum.
     * @return A formatted channel that can be added to a {@link NotificationManager}.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public NotificationChannel createNotificationChannel() {
        // NotificationChannel exists only from API 26. Callers must check the SDK version, as
        // NotificationChannelManager does.
        NotificationChannel channel = new NotificationChannel(channelId(), getString(channelName), importance);
        channel.setDescription(getString(description));
        channel.setBypassDnd(bypassDND);
        // With a null group the channel stays ungrouped.
        if (groupId != null) {
            channel.setGroup(groupId);
        }
        channel.setShowBadge(showBadge);
        channel.setSound(audioUri, audioAttributes);
        channel.setVibrationPattern(vibrationPattern);
        channel.setLightColor(lightColor);
        return channel;
    }
}
