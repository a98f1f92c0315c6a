/*
 * Decides from AlertSettings whether an alert type is audibly enabled. The audio override gates
 * every type except URGENT_LOW_SG, which always passes, and each type also needs its group switch
 * (high, low or status) to be on.
 */
package app.alert.policy;

import app.data.AlertSettings;

import com.pririrex.guardian.services.alert.type.AlertType;

public class AlertEnabledChecker {

    private final AlertSettings settings;

    public AlertEnabledChecker(AlertSettings settings) {
        this.settings = settings;
    }

    public boolean isAlertEnabled(AlertType alertType) {
        boolean sgEnabled = settings.isAudioOverride();
        boolean result;

        switch (alertType) {
            case HIGH_SG:
            case HIGH_PREDICTIVE:
            case RISE:
                result = sgEnabled && settings.isAudioHighAlerts();
                break;
            case LOW_PREDICTIVE:
            case FALL:
            case LOW_SG:
                result = sgEnabled && settings.isAudioLowAlerts();
                break;
            case URGENT_LOW_SG:
                // Urgent low alerts cannot be switched off
                result = true;
                break;
            // Any type not named in a case counts as a status alert.
            default:
                result = sgEnabled && settings.isAudioStatusAlerts();
        }

        return result;
    }
}
