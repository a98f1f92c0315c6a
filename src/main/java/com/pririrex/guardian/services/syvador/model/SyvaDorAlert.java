/*
 * Abstract JSON base for alerts. It is built either from an explicit kind, time and uuid, or
 * derived from a stored AlertHistory. The static helpers map an alert type to its kind label and
 * turn an alert's stored value into a Glucose reading or an out-of-range marker. Acknowledge,
 * clear and snooze actions are attached through setters.
 */
package com.pririrex.guardian.services.syvador.model;

import app.syvador.snapshot.SyvaDorEventMapper;
import app.connectivity.DateTimeFormats;
import app.data.ApplicationStorage;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.services.syvador.model.type.ChangeType;
import com.pririrex.guardian.services.syvador.model.type.GlucoseThreshold;
import com.pririrex.guardian.services.syvador.model.type.PredictiveType;
import com.pririrex.guardian.services.syvador.model.type.SensorLimitPosition;
import com.pririrex.guardian.services.syvador.model.type.SimpleAlertKind;
import com.pririrex.guardian.storage.model.AlertHistory;

import lombok.Setter;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class SyvaDorAlert extends Base {
    private Long uuid;

    private String time;

    @Setter
    private Long parentUUID;

    @Setter
    private Action acknowledged;

    @Setter
    private Action cleared;

    @Setter
    private SnoozeAction snoozed;

    /**
     * The kind comes from getLabelByType, the version is fixed at 1 and the time is the trigger
     * time. The uuid is hashed from the device UID, the byte 2 and the alert id. The id is
     * narrowed to an int, so ids beyond the int range wrap before hashing.
     */
    public SyvaDorAlert(final AlertHistory alert, final ApplicationStorage applicationStorage) {
        this(
                getLabelByType(alert.getAlertType()),
                1,
                alert.getTriggerTime(),
                SyvaDorEventMapper.hashEventId(applicationStorage.getDeviceUid(), (byte) 2, alert.getId().intValue())
        );
    }

    public SyvaDorAlert(String kind, int version, final TimeStamp timeStamp, long uuid) {
        super(kind, version);

        this.time = DateTimeFormats.formatTimestamp(timeStamp);
        this.uuid = uuid;
    }

    /**
     * The value read from getStartTime is treated as the glucose reading. For example, 400 or more
     * gives ABOVE (400 → ABOVE), 40 or less gives BELOW (40 → BELOW), and 399 is kept as the value
     * 399.
     */
    public static Glucose getGlucose(AlertHistory alert) {
        final Long alertGlucose = alert.getStartTime();

        if (alertGlucose >= 400) {
            return new Glucose(1, alert.getTriggerTime().getAndroidDateTime(), SensorLimitPosition.ABOVE);
        } else if (alertGlucose <= 40) {
            return new Glucose(1, alert.getTriggerTime().getAndroidDateTime(), SensorLimitPosition.BELOW);
        } else {
            return new Glucose(1, alert.getTriggerTime().getAndroidDateTime(), alertGlucose);
        }
    }

    /**
     * The four enum families are searched in order: simple kinds, predictive, threshold, then
     * change. The first family containing the type supplies the label, so a type listed in two
     * families gets the earlier one.
     */
    public static String getLabelByType(final AlertType alertType) {
        for (SimpleAlertKind simpleAlertKind : SimpleAlertKind.values()) {
            if (simpleAlertKind.getEquivalentAlertTypes().contains(alertType)) {
                return simpleAlertKind.getLabel();
            }
        }
        for (PredictiveType predictiveType : PredictiveType.values()) {
            if (predictiveType.getEquivalentTypes().contains(alertType)) {
                return predictiveType.getLabel();
            }
        }
        for (GlucoseThreshold glucoseThreshold : GlucoseThreshold.values()) {
            if (glucoseThreshold.getEquivalentTypes().contains(alertType)) {
                return glucoseThreshold.getLabel();
            }
        }
        for (ChangeType changeType : ChangeType.values()) {
            if (changeType.getEquivalentTypes().contains(alertType)) {
                return changeType.getLabel();
            }
        }

        // Reached only when no family lists the type, so an unmapped alert type fails loudly and
        // never gets a blank kind.
        throw new RuntimeException("SyvaDorAlert type not found in alert kind enums");
    }
}
