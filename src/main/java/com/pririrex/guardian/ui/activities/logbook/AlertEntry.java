/*
 * Turns one AlertHistory record into a logbook row. The main constructor copies the alert type and
 * two times, then asks the repository to mark the record and keeps its result as the highlight
 * flag. It builds the title through AlertMessageFormatter and the message through HomeStatusMapper
 * or a sensor-connection string, and picks an icon by alert category. Parceling adds the alert
 * type after the LogbookItem data.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.AlertSettings;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorType;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.ui.common.AlertMessageFormatter;
import com.pririrex.guardian.ui.common.HomeStatusMapper;

public class AlertEntry extends LogbookItem {

    private AlertType alertType;
    private Long sequenceNumber;
    private TimeStamp alertTime;

    /**
     * Leaves alertType null. writeToParcel calls alertType.name(), so an entry made this way needs
     * a type before it is parceled.
     */
    public AlertEntry() {
    }

    /**
     * Reads the alert type after LogbookItem's fields, in the same order writeToParcel writes
     * them. sequenceNumber and alertTime are not restored; in this class they only feed buildTitle
     * during construction.
     */
    public AlertEntry(Parcel in) {
        super(in);
        alertType = AlertType.valueOf(in.readString());
    }

    public AlertEntry(AlertHistory alertHistoryItem, AlertHistoryRepository alertHistoryRepository,
                      AlertSettings appSettings, HomeStatusMapper homeStatusMapper) {
        alertType = alertHistoryItem.getAlertType();
        sequenceNumber = alertHistoryItem.getStartTime();
        alertTime = alertHistoryItem.getClearedTime();

        // The return value of markAutoCleared becomes the row's highlight flag, and the call runs
        // once for each entry built this way.
        highlighted = alertHistoryRepository.markAutoCleared(alertHistoryItem.getId());

        // buildTitle, buildMessage and formatTime read the fields assigned just above, so those
        // assignments must come first.
        title = buildTitle(homeStatusMapper, appSettings);
        subtitle = buildMessage(alertHistoryItem, homeStatusMapper);

        iconRes = formatTime();
        setTimeStamp(alertHistoryItem.getTriggerTime());
    }

    /**
     * For TRANSMITTER_CONNECTED the message depends on the sensor type. NEW and EXISTING each get
     * their own string, and any other value gives a null message. Every other alert type takes the
     * detail text of its HomeStatusMapper view model.
     */
    private String buildMessage(AlertHistory alertHistoryItem, HomeStatusMapper homeStatusMapper) {
        if (alertType == AlertType.TRANSMITTER_CONNECTED) {
            Application application = GuardianApplication.getInstance();
            if (SensorType.NEW == alertHistoryItem.getSensorType()) {
                return application.getString(R.string.LS_Sensor_NewSensorConnected);
            } else {
                if (SensorType.EXISTING == alertHistoryItem.getSensorType()) {
                    return application.getString(R.string.LS_Sensor_ExistingSensorReconnected);
                }
                return null;
            }
        } else {
            return homeStatusMapper.toViewModel(alertType).getDetail();
        }
    }

    private String buildTitle(HomeStatusMapper homeStatusMapper, AlertSettings appSettings) {
        AlertMessageFormatter messageFormatter = new AlertMessageFormatter(homeStatusMapper,
                appSettings.getGlucoseConversion());
        return messageFormatter.formatMessage(alertType, sequenceNumber, alertTime);
    }

    /**
     * Groups alert types into three icons. HIGH_SG, HIGH_PREDICTIVE and RISE use the high icon;
     * URGENT_LOW_SG, LOW_SG, LOW_PREDICTIVE and FALL use the low icon; every other type uses the
     * generic icon.
     */
    private int formatTime() {
        switch (alertType) {
            case HIGH_SG:
            case HIGH_PREDICTIVE:
            case RISE:
                return R.mipmap.icon_alert_high;

            case URGENT_LOW_SG:
            case LOW_SG:
            case LOW_PREDICTIVE:
            case FALL:
                return R.mipmap.icon_alert_low;

            default:
                return R.mipmap.icon_alert_other;
        }
    }

    /**
     * Body text is the message from buildMessage, and getExtraText returns the formatted title.
     */
    @Override
    public String getBodyText() {
        return subtitle;
    }

    @Override
    public String getExtraText() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(alertType.name());
    }

    public static final Parcelable.Creator<AlertEntry> CREATOR = new Parcelable.Creator<AlertEntry>() {
        @Override
        public AlertEntry createFromParcel(Parcel in) {
            return new AlertEntry(in);
        }

        @Override
        public AlertEntry[] newArray(int size) {
            return new AlertEntry[size];
        }
    };
}
