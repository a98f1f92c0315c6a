package com.pririrex.guardian.services.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the required {@link NotificationChannel}s for the application.
 *
 * @see GMNotificationChannel
 */
public class NotificationChannelManager {
    private final NotificationManager notificationManager;

    public NotificationChannelManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * Builds a list of the required {@link NotificationChannel}s.
     *
     * @return a {@link List} of {@link NotificationChannel}s.
     */
    private List<NotificationChannel> buildChannels() {
        List<NotificationChannel> channels = new ArrayList<>();
        // One channel per GMNotificationChannel constant, in declaration order.
        for(GMNotificationChannel channel: GMNotificationChannel.values()) {
            channels.add(channel.createNotificationChannel());
        }
        return channels;
    }

    /**
     * Deletes the registered {@link android.app.NotificationChannel}s whose id does not match
     * any {@link GMNotificationChannel}.
     */
    private void deleteStaleChannels() {
        // getNotificationChannels and deleteNotificationChannel exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        List<String> channelIds = new ArrayList<>();
        for (GMNotificationChannel channel : GMNotificationChannel.values()) {
            channelIds.add(channel.channelId());
        }

        List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
        // delete the channel if no channel with that id exist in our app.
        for (NotificationChannel channel : notificationChannels) {
            // Channels whose id no longer matches, for example after constants are reordered or
            // removed, are deleted together with their user settings.
            if (!channelIds.contains(channel.getId())) {
                notificationManager.deleteNotificationChannel(channel.getId());
            }
        }
    }

    /**
     * Create the list of the required {@link NotificationChannel}s.
       Does nothing below Android O (8.0).
     */
    public void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is called on every refresh. A channel whose id already exists is not added a
            // second time.
            notificationManager.createNotificationChannels(this.buildChannels());
        }
    }

    /**
     * Sync the expected channels with those present on the device.
     * Remove {@link NotificationChannel} if they are no longer present
     * in the codebase.
     */
    public void refreshChannels() {
        // Deletion only touches ids outside the enum, so current channels are kept and created
        // again.
        this.deleteStaleChannels();
        this.createChannels();
    }
}
