/*
 * Receives the alert type whenever an alert fires.
 */
package app.alert.sound;

import com.pririrex.guardian.services.alert.type.AlertType;

public interface AlertListener {
    void onAlert(AlertType alertType);
}
