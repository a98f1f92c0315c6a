/*
 * Holds a fixed configuration table for every alert type: each constant carries a notification id,
 * a display order, an Annunciation melody, an optional repeat interval, the AlertHistory action
 * recorded on interactive clearing, and two string resource ids served through
 * StatusMessageSource. The constructor only stores these values, and the getters return them
 * unchanged. Static helpers build fresh EnumSets grouping the types, and isCollapsible tests
 * membership in the glucose group. Two nested holder classes give short names to the shared action
 * and interval values used in the table.
 */
package com.pririrex.guardian.services.alert.type;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.ui.common.StatusMessageSource;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import org.joda.time.Duration;

/**
 * Configuration of every alert type: notification id, display order, melody, repeat interval, interactive clearing
 * action and the header/detail strings.
 */
public enum AlertType implements StatusMessageSource {

    /*                                                                                         Header string id,    Detail string id */
    TRANSMITTER_CONNECTED            ( 1000,  1, Annunciation.REMINDER_MELODY,      AlertIntervals.fifteenMinutes,       AlertActions.oneCycleOkAction, R.string.LS_Sensor_SensorConnected,    R.string.LS_Dashboard_StatusPanel_NoBluetooth),

    /**
     * Notification ids run consecutively from 1000 and display orders from 1 in declaration order,
     * so every order equals its id minus 999 (1001 gives 2); a new constant needs an id and an
     * order not used by any other.
     */
    TRANSMITTER_BATTERY_DEPLETED     ( 1001,  2, Annunciation.ALERT_MELODY,         AlertIntervals.fifteenMinutes,       AlertActions.oneTimeOkAction,  R.string.LS_Alerts_TransmitterBatteryEmpty_Title,    R.string.LS_Alerts_TransmitterBatteryEmpty),
    LOST_SENSOR_SIGNAL               ( 1002,  3, Annunciation.ALERT_MELODY,         AlertIntervals.fifteenMinutes,       AlertActions.oneCycleOkAction, R.string.LS_Alerts_LostSensorSignal_Title,    R.string.LS_Alerts_LostSensorSignal),
    SENSOR_EXPIRED                   ( 1003,  4, Annunciation.ALERT_MELODY,         AlertIntervals.fifteenMinutes,       AlertActions.oneTimeOkAction,  R.string.LS_Alerts_SensorCalibration_SensorExpired_Title,    R.string.LS_Alerts_SensorCalibration_SensorExpired),
    CHANGE_SENSOR_SENSOR_ERROR       ( 1004,  5, Annunciation.ALERT_MELODY,         AlertIntervals.fifteenMinutes,       AlertActions.oneTimeOkAction,  R.string.LS_Sensor_ChangeSensor,    R.string.LS_Alerts_SensorCalibration_ChangeSensor1),
    CHANGE_SENSOR_CALIBRATION_ERROR  ( 1005,  6,Annunciation.ALERT_MELODY,         AlertIntervals.fifteenMinutes,       AlertActions.oneTimeOkAction,  R.string.LS_Sensor_ChangeSensor,    R.string.LS_Alerts_SensorCalibration_ChangeSensor2),
    SENSOR_ERROR                     ( 1006,  7, Annunciation.ALERT_MELODY,         AlertIntervals.fifteenMinutes,       AlertActions.oneCycleOkAction, R.string.LS_Sensor_SensorGlucoseNotAvailable,    R.string.LS_Alerts_SensorCalibration_SensorError),
    CALIBRATE_NOW                    ( 1007,  8, Annunciation.ALERT_MELODY,         AlertIntervals.fifteenMinutes,       AlertActions.oneCycleOkAction, R.string.LS_Alerts_SensorCalibration_CalibrateNowAlert_Title,    R.string.LS_Alerts_SensorCalibration_CalibrateNowAlert),
    /**
     * Passes null directly, which has the same effect as AlertIntervals.noInterval, so
     * getRepeatInterval returns null for this type.
     */
    CALIBRATION_NOT_ACCEPTED         ( 1008,  9, Annunciation.ALERT_MELODY,         null,       AlertActions.oneCycleOkAction, R.string.LS_Alerts_SensorCalibration_CalibrationNotAccepted_Title,    R.string.LS_Alerts_SensorCalibration_CalibrationNotAccepted),

    /**
     * Urgent low and low repeat every three minutes and high every ten; these three share one
     * detail string, and every glucose limit, predictive and rate type records SNOOZED when
     * cleared interactively.
     */
    URGENT_LOW_SG                    ( 1009, 10, Annunciation.URGENT_LOW_SG_MELODY, AlertIntervals.threeMinutes,          AlertActions.snoozedAction,    R.string.LS_History_LimitAlert_UrgentLowSensorGlucose_Title,   R.string.LS_Alerts_LimitAlert_CheckBloodGlucose),
    LOW_SG                           ( 1010, 11, Annunciation.LOW_SG_MELODY,        AlertIntervals.threeMinutes,          AlertActions.snoozedAction,    R.string.LS_History_LimitAlert_LowSensorGlucose_Title,   R.string.LS_Alerts_LimitAlert_CheckBloodGlucose),
    HIGH_SG                          ( 1011, 12, Annunciation.HIGH_SG_MELODY,       AlertIntervals.tenMinutes,           AlertActions.snoozedAction,    R.string.LS_History_LimitAlert_HighSensorGlucose_Title,   R.string.LS_Alerts_LimitAlert_CheckBloodGlucose),
    /**
     * Predictive and rate types have no repeat interval and reuse the melody of the matching low
     * or high limit alert.
     */
    LOW_PREDICTIVE                   ( 1012, 13, Annunciation.LOW_SG_MELODY,        AlertIntervals.noInterval,            AlertActions.snoozedAction,    R.string.LS_Alerts_LimitAlert_LowPredict_Title,   R.string.LS_Alerts_LimitAlert_LowPredict),
    HIGH_PREDICTIVE                  ( 1013, 14, Annunciation.HIGH_SG_MELODY,       AlertIntervals.noInterval,            AlertActions.snoozedAction,    R.string.LS_Alerts_LimitAlert_HighPredict_Title,   R.string.LS_Alerts_LimitAlert_HighPredict),
    FALL                             ( 1014, 15, Annunciation.LOW_SG_MELODY,        AlertIntervals.noInterval,            AlertActions.snoozedAction,    R.string.LS_FallAlert,      R.string.LS_Alerts_RateALert_FallAlert),
    RISE                             ( 1015, 16, Annunciation.HIGH_SG_MELODY,       AlertIntervals.noInterval,            AlertActions.snoozedAction,    R.string.LS_RiseAlert,      R.string.LS_Alerts_RateAlert_RiseAlert),
    CALIBRATE_REMINDER               ( 1016, 17, Annunciation.REMINDER_MELODY,      AlertIntervals.noInterval,            AlertActions.oneCycleOkAction, R.string.LS_Alerts_SensorCalibration_CalibrateBy_Title,   R.string.LS_Alerts_SensorCalibration_CalibrateBy),

    PDD_LOW_BATTERY                  ( 1017, 18, Annunciation.ALERT_MELODY,         AlertIntervals.noInterval,                      AlertActions.oneCycleOkAction, R.string.LS_Alerts_ReceiverBatteryLow_Title,    R.string.LS_Alerts_ReceiverBatteryLow),
    TRANSMITTER_ERROR                ( 1018, 19, Annunciation.REMINDER_MELODY,      AlertIntervals.noInterval,                      AlertActions.oneCycleOkAction, R.string.LS_Alerts_TransmitterError_Title,    R.string.LS_Alerts_TransmitterError);

    private final int notificationId;
    private final int order;
    private final Annunciation melodyType;
    /**
     * Null for types without a repeat, so callers of getRepeatInterval must handle null.
     */
    private final Duration repeatInterval;
    /**
     * One of the three values named in AlertActions.
     */
    private final AlertHistory.AlertAction clearMethodForInteractiveClearing;
    /**
     * Android string resource id, returned by getHeader; detail below works the same way through
     * getDetail.
     */
    private final int header;
    private final int detail;


    /**
     * Static shorthand for the interactive clearing actions used in the table above.
     */
    private static final class AlertActions {
        /**
         * Enum constants are built before the enum's own static fields are set, so shared values
         * in enum-level statics would still be null when the table reads them; a nested class is
         * initialized on first access, so its values are ready in time.
         */
        private static final AlertHistory.AlertAction oneCycleOkAction = AlertHistory.AlertAction.ONE_CYCLE_OK;
        private static final AlertHistory.AlertAction oneTimeOkAction = AlertHistory.AlertAction.ONE_TIME_OK;
        private static final AlertHistory.AlertAction snoozedAction = AlertHistory.AlertAction.SNOOZED;
    }

    /**
     * Static shorthand for alert-specific repeat intervals
     */
    private static final class AlertIntervals {
        /**
         * Joda durations of whole standard minutes; tenMinutes is 600 seconds.
         */
        private static final Duration tenMinutes         = Duration.standardMinutes(10);
        private static final Duration fifteenMinutes     = Duration.standardMinutes(15);
        private static final Duration threeMinutes       = Duration.standardMinutes(3);
        /**
         * Null, so every constant given this value reports no repeat interval.
         */
        private static final Duration noInterval         = null;
    }


    /**
     * Enum of configuration details common to all alerts.
     *
     * @param notificationId identifies the alert type
     * @param order display order of the alert type
     * @param melodyType sound melody of the alert.
     * @param repeatInterval the repeat interval of the alert, or null if it has none.
     * @param clearMethodForInteractiveClearing the action recorded when the alert is cleared interactively.
     * @param header String identifier for the 'header' text for this alert
     * @param detail String identifier for the 'detail' text for this alert.
     */
    AlertType(int notificationId, int order, Annunciation melodyType, Duration repeatInterval, AlertHistory.AlertAction clearMethodForInteractiveClearing, int header, int detail) {
        this.notificationId = notificationId;
        this.order = order;
        this.melodyType = melodyType;
        this.repeatInterval = repeatInterval;
        this.clearMethodForInteractiveClearing = clearMethodForInteractiveClearing;
        this.header = header;
        this.detail = detail;
    }

    /** @return The collection of collapsible alert types, which are the glucose alerts. */
    private static Collection<AlertType> getCollapsibleAlerts() {
        // Collapsible types are exactly the glucose types, so both groups change together.
        return AlertType.getGlucoseAlerts();
    }

    /**
     * @return The set of alerts relating to glucose readings.
     */
    public static Set<AlertType> getGlucoseAlerts() {
        // Builds a new EnumSet on each call, so a caller may modify the result without affecting
        // others; iteration follows declaration order, not the argument order.
        return EnumSet.of(URGENT_LOW_SG, HIGH_SG, LOW_SG, RISE, FALL, HIGH_PREDICTIVE, LOW_PREDICTIVE);
    }

    /**
     * @return the set of alert types that are not repeated.
     */
    public static Set<AlertType> getNonrepeatableAlertTypes() {
        // The eight members are exactly the constants whose repeat interval is null; the set is
        // written out rather than derived from the table, so both must be kept in step by hand.
        return EnumSet.of(
                AlertType.HIGH_PREDICTIVE,
                AlertType.LOW_PREDICTIVE,
                AlertType.RISE,
                AlertType.FALL,
                AlertType.TRANSMITTER_ERROR,
                AlertType.PDD_LOW_BATTERY,
                AlertType.CALIBRATION_NOT_ACCEPTED,
                AlertType.CALIBRATE_REMINDER);
    }

    public AlertHistory.AlertAction getClearMethodForInteractiveClearing() {
        return clearMethodForInteractiveClearing;
    }

    /**
     * Header and detail satisfy StatusMessageSource, so an AlertType can be shown directly as a
     * status message.
     */
    @Override
    public int getDetail() {
        return detail;
    }

    @Override
    public int getHeader() {
        return header;
    }

    public Annunciation getMelodyType() {
        return melodyType;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns null for the eight types listed by getNonrepeatableAlertTypes.
     */
    public Duration getRepeatInterval() {
        return repeatInterval;
    }

    /**
     * @return whether this alert type is one of the collapsible alerts.
     */
    public boolean isCollapsible() {
        // Builds a fresh set on each call; for example FALL gives true and CALIBRATE_NOW gives
        // false.
        return AlertType.getCollapsibleAlerts().contains(this);
    }
}
