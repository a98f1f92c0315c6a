/*
 * Passes every alert type it receives straight to NotificationActions.sendAlert, without
 * filtering.
 */
package app.alert.sound;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.notification.NotificationActions;

public class NotificationAlertListener implements AlertListener {
    private final NotificationActions notificationService;

    public NotificationAlertListener(NotificationActions notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void onAlert(AlertType alertType) {
        notificationService.sendAlert(alertType);
    }
}
