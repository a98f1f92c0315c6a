/*
 * Lists each status message kind with two Android string resource ids, a short header and a longer
 * detail text, returned through the StatusMessageSource getters. The constructor only stores the
 * pair. Each message class picks its constant through getMessageType(), so the constant decides
 * which texts are shown for it.
 */
package com.pririrex.guardian.services.alert.type.statusmessage;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.StatusMessageSource;

/**
 * Constant order fixes ordinal() and the order of values(), so inserting or moving a constant
 * changes both.
 */
public enum StatusMessageType implements StatusMessageSource {
    NO_BLE_MESSAGE(R.string.LS_Dashboard_Status_NoBluetooth, R.string.LS_Dashboard_StatusPanel_NoBluetooth),
    NO_TRANS_MESSAGE(R.string.LS_Dashboard_Status_TransmitterRePair, R.string.LS_Dashboard_StatusPanel_TransmitterRePair),
    /**
     * The detail is 0, which is never a valid Android resource id, so this kind has only a header
     * text.
     */
    SENSOR_CONNECT_MSG(R.string.LS_Sensor_SensorConnected, 0),
    DEAD_BATT_STATUS_MESSAGE(R.string.LS_Transmitter_BatteryDepleted, R.string.LS_Dashboard_StatusPanel_TransmitterBatteryDepleted),
    CHECK_CONNECTION_MESSAGE(R.string.LS_Dashboard_Status_SensorUnplugged, R.string.LS_Dashboard_StatusPanel_SensorUnplugged),
    LOST_SENSOR_MESSAGE(R.string.LS_Dashboard_Status_TransmitterDisconnected, R.string.LS_Dashboard_StatusPanel_TransmitterDisconnected),
    SENSOR_SEARCH_MESSAGE(R.string.LS_Dashboard_Status_TransmitterConnecting, R.string.LS_Dashboard_StatusPanel_TransmitterConnecting),
    SENSOR_EXPIRED_MESSAGE(R.string.LS_Sensor_SensorExpired, R.string.LS_Dashboard_StatusPanel_SensorExpired),
    CHANGE_SENSOR_MESSAGE(R.string.LS_Sensor_ChangeSensor, R.string.LS_Dashboard_StatusPanel_SensorFailed),
    SENS_ERROR_MESSAGE(R.string.LS_Dashboard_Status_SensorError, R.string.LS_Dashboard_StatusPanel_SensorError),
    CAL_NOW_MESSAGE(R.string.LS_Calibration_CalibrateNow, R.string.LS_Dashboard_StatusPanel_SensorCalibrationRequired),
    CAL_WAIT_MESSAGE(R.string.LS_Dashboard_Status_SensorCalibrationRejected, R.string.LS_Dashboard_StatusPanel_SensorCalibrationRejected),
    CAL_PEND_MESSAGE(R.string.LS_Calibration_Pending, R.string.LS_Dashboard_StatusPanel_SensorCalibrationPending),
    WARM_UP_MESSAGE(R.string.LS_Dashboard_Status_SensorWarmup, R.string.LS_Dashboard_StatusPanel_SensorWarmup),
    MIN_SG_MSG(R.string.LS_Value_BelowRange, R.string.LS_Dashboard_StatusPanel_SensorGlucoseBelowValidRange),
    MAX_SG_MSG(R.string.LS_Value_AboveRange, R.string.LS_Dashboard_StatusPanel_SensorGlucoseAboveValidRange),
    TRANS_ERROR_MESSAGE(R.string.LS_Dashboard_Status_TransmitterError, R.string.LS_Dashboard_StatusPanel_TransmitterError),
    /**
     * Both ids are 0, so this kind carries no text of its own.
     */
    SHOWVALUE(0,0),
    UPDATING_MSG(R.string.LS_Dashboard_Status_TransmitterConnectingFirstTime, R.string.LS_Dashboard_StatusPanel_TransmitterConnectingFirstTime);

    /**
     * Resource id of the short header text, or 0 where there is none.
     */
    private final int header;
    /**
     * Resource id of the longer detail text, or 0 where there is none.
     */
    private final int detail;

    StatusMessageType(int header, int detail) {
        this.header = header;
        this.detail = detail;
    }

    @Override
    public
    int getHeader() {return header;}

    @Override
    public
    int getDetail() {return detail;}

}
