/*
 * Maps an AlertType to a new type-specific CollapsibleFragment and hands it to
 * CollapsibleFragment.newInstance together with the blurred background, content height, snapshot
 * and collapse state. createSystemFragment holds the whole mapping, covering system notifications,
 * sensor glucose alerts and PDD_LOW_BATTERY, and builds a fresh fragment on each call. A type not
 * named in its switch produces null.
 */
package app.client.core.ui.common.alert;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.FallSensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.HighSensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.LowSensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.PredictHighSensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.PredictLowSensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.RisingSensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.UrgentLowSensorGlucoseAlertFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_CalibrateNowFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_CalibrateScheduleFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_EolFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_PDDBatteryLowFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_SensorCalibrationFailureFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_SensorCalibrationRejectedFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_SensorErrorFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_SensorMalfunctionFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_SensorSignalLostFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_TransmitterBatteryDepletedFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_TransmitterConnectedFragment;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system.SystemNotification_TransmitterMalfunctionFragment;
import com.pririrex.guardian.ui.activities.alert.other.AlertSnapshotInfo;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface.COLLAPSE_STATE;

public final class CollapsibleFragmentFactory {

    /**
     * Nineteen types are mapped here, and several fragment class names differ from their type
     * names, so the case label is the reliable way to find which fragment shows a type.
     */
    private static CollapsibleFragment createSystemFragment(final AlertType alertType) {
        CollapsibleFragment fragment;

        switch (alertType) {
            case TRANSMITTER_CONNECTED:
                fragment = new SystemNotification_TransmitterConnectedFragment();
                break;

            case TRANSMITTER_BATTERY_DEPLETED:
                fragment = new SystemNotification_TransmitterBatteryDepletedFragment();
                break;

            // TRANSMITTER_ERROR is shown by the transmitter malfunction fragment.
            case TRANSMITTER_ERROR:
                fragment = new SystemNotification_TransmitterMalfunctionFragment();
                break;

            case LOST_SENSOR_SIGNAL:
                fragment = new SystemNotification_SensorSignalLostFragment();
                break;

            // Both CHANGE_SENSOR cases map to fragments named for sensor malfunction and
            // calibration failure, apart from SENSOR_ERROR, which has its own fragment below.
            case CHANGE_SENSOR_SENSOR_ERROR:
                fragment = new SystemNotification_SensorMalfunctionFragment();
                break;

            case CHANGE_SENSOR_CALIBRATION_ERROR:
                fragment = new SystemNotification_SensorCalibrationFailureFragment();
                break;

            case SENSOR_ERROR:
                fragment = new SystemNotification_SensorErrorFragment();
                break;

            // SENSOR_EXPIRED is shown by SystemNotification_EolFragment.
            case SENSOR_EXPIRED:
                fragment = new SystemNotification_EolFragment();
                break;

            case CALIBRATE_NOW:
                fragment = new SystemNotification_CalibrateNowFragment();
                break;

            // CALIBRATE_REMINDER is shown by the calibrate-schedule fragment.
            case CALIBRATE_REMINDER:
                fragment = new SystemNotification_CalibrateScheduleFragment();
                break;

            // CALIBRATION_NOT_ACCEPTED is shown by the calibration-rejected fragment.
            case CALIBRATION_NOT_ACCEPTED:
                fragment = new SystemNotification_SensorCalibrationRejectedFragment();
                break;

            // The sensor glucose alerts share this switch with the system notifications; each of
            // these seven cases builds a fragment from the sensor_glucose package.
            case LOW_SG:
                fragment = new LowSensorGlucoseAlertFragment();
                break;
            case URGENT_LOW_SG:
                fragment = new UrgentLowSensorGlucoseAlertFragment();
                break;
            case HIGH_SG:
                fragment = new HighSensorGlucoseAlertFragment();
                break;
            case LOW_PREDICTIVE:
                fragment = new PredictLowSensorGlucoseAlertFragment();
                break;
            case HIGH_PREDICTIVE:
                fragment = new PredictHighSensorGlucoseAlertFragment();
                break;
            case FALL:
                fragment = new FallSensorGlucoseAlertFragment();
                break;
            case RISE:
                fragment = new RisingSensorGlucoseAlertFragment();
                break;

            // PDD_LOW_BATTERY is the one system type listed after the glucose cases.
            case PDD_LOW_BATTERY:
                fragment = new SystemNotification_PDDBatteryLowFragment();
                break;

            // Any type without a case, including ones added to AlertType later, yields null.
            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    /**
     * The snapshot, blurred image bytes, content height and state are passed to newInstance along
     * with the fragment from the switch, and this method returns the object the switch built.
     */
    public static CollapsibleFragment createFragment(final AlertType alertType, AlertSnapshotInfo snapshotInfo, byte[] blurredImage, int contentHeight, COLLAPSE_STATE state) {
        CollapsibleFragment result;

        result = createSystemFragment(alertType);

        CollapsibleFragment.newInstance(result, blurredImage, contentHeight, snapshotInfo, state);

        return result;
    }

}
