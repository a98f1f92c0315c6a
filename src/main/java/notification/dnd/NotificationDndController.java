package notification.dnd;

import android.app.NotificationManager;
import android.content.Context;

import app.data.ApplicationStorage;

import com.pririrex.guardian.services.notification.NotificationActions;

/**
 * Controller for Do Not Disturb (DND) mode for Notifications.
 */
public class NotificationDndController implements DndController {

    private final NotificationManager notificationManager;
    private final ApplicationStorage settings;
    private final NotificationActions notificationHelper;

    public NotificationDndController(Context context, ApplicationStorage settings, NotificationActions notificationHelper) {
        // Resolved once here; every later call goes through this manager.
        this.notificationManager = context.getSystemService(NotificationManager.class);
        this.settings = settings;
        this.notificationHelper = notificationHelper;
    }

    private boolean isManualDndActive() {
        return !settings.isFirstLaunchOfDnd();
    }

    /**
     * Sets the current interruption filter if the app has notification policy access.
     * A value of -1 is ignored.
     * @param interruptionFilter new value of interruption filter
     */
    @Override
    public void setInterruptionFilter(int interruptionFilter) {
        // -1 means "no change". The platform throws SecurityException when the filter is set
        // without policy access, so without access the call is skipped silently.
        if (interruptionFilter != -1 && isPolicyAccessGranted()) {
            notificationManager.setInterruptionFilter(interruptionFilter);
        }
    }

    @Override
    public boolean allowsAllInterruptions() {
        return getInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL;
    }

    /**
     * If notification policy access is granted, the DND notification is dismissed; otherwise it is
     * shown when the settings are in manual DND mode.
     */
    @Override
    public void applyAutoPolicy() {
        // With access granted, the DND notification is always dismissed. Without access, it is
        // shown only in manual mode and left as it is in auto mode.
        if (isPolicyAccessGranted()) {
            notificationHelper.dismissDndNotification();
        } else {
            if (isManualDndActive()) {
                notificationHelper.showDndNotification();
            }
        }
    }

    @Override
    public boolean isPolicyAccessGranted() {
        // Queried on every call, so a grant or revoke in system settings is picked up at once.
        return notificationManager.isNotificationPolicyAccessGranted();
    }

    @Override
    public int getInterruptionFilter() {
        return notificationManager.getCurrentInterruptionFilter();
    }

    @Override
    public void allowAllInterruptions() {
        setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
    }
}
