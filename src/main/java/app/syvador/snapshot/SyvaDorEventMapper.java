/*
 * Static mapping from stored records to the remote service's payload models, all tagged with
 * schema version 1. Events, alerts, glucose readings and time changes each have a builder. Ids for
 * events and time changes come from hashEventId, which mixes the device uid hash, a model byte and
 * an item number into one long. Alert kinds are chosen by checking the alert type against four
 * type sets in a fixed order, and unmapped event or alert types throw a RuntimeException.
 */
package app.syvador.snapshot;

import app.data.AlertSettings;
import app.data.ApplicationStorage;
import app.data.GstStorage;

import com.pririrex.guardian.common.time.TimeStamp;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.services.syvador.model.Action;
import com.pririrex.guardian.services.syvador.model.SyvaDorAlert;
import com.pririrex.guardian.services.syvador.model.SyvadorBGEvent;
import com.pririrex.guardian.services.syvador.model.SyvadorExerciseEvent;
import com.pririrex.guardian.services.syvador.model.SyvadorInsulinEvent;
import com.pririrex.guardian.services.syvador.model.SyvadorMealEvent;
import com.pririrex.guardian.services.syvador.model.SyvadorOtherEvent;
import com.pririrex.guardian.services.syvador.model.SyvadorTimeChangeEvent;
import com.pririrex.guardian.services.syvador.model.Event;
import com.pririrex.guardian.services.syvador.model.Glucose;
import com.pririrex.guardian.services.syvador.model.SGPredictiveSyvaDorAlert;
import com.pririrex.guardian.services.syvador.model.SGRateSyvaDorAlert;
import com.pririrex.guardian.services.syvador.model.SGThresholdSyvaDorAlert;
import com.pririrex.guardian.services.syvador.model.SensorGlucose;
import com.pririrex.guardian.services.syvador.model.SimpleSyvaDorAlert;
import com.pririrex.guardian.services.syvador.model.SnoozeAction;
import com.pririrex.guardian.services.syvador.model.type.ActionInitiator;
import com.pririrex.guardian.services.syvador.model.type.CarbUnit;
import com.pririrex.guardian.services.syvador.model.type.SyvadorSensorState;
import com.pririrex.guardian.services.syvador.model.type.ChangeType;
import com.pririrex.guardian.services.syvador.model.type.GlucoseThreshold;
import com.pririrex.guardian.services.syvador.model.type.InsulinType;
import com.pririrex.guardian.services.syvador.model.type.PredictiveType;
import com.pririrex.guardian.services.syvador.model.type.SensorLimitPosition;
import com.pririrex.guardian.services.syvador.model.type.SimpleAlertKind;
import com.pririrex.guardian.services.syvador.model.type.WorkoutIntensity;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.BloodGlucoseEvent;
import com.pririrex.guardian.storage.model.event.EventType;
import com.pririrex.guardian.storage.model.event.ExerciseEvent;
import com.pririrex.guardian.storage.model.event.InsulinEvent;
import com.pririrex.guardian.storage.model.event.MealEvent;
import com.pririrex.guardian.storage.model.event.OtherEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.joda.time.DateTime;

/**
 * Maps stored alerts, glucose readings and events to SyvaDor models.
 */
public final class SyvaDorEventMapper {

    /**
     * Version number passed to every model built in this class.
     */
    private static final int SCHEMA_VERSION = 1;

    /**
     * Packs 8 big-endian bytes into a long: the low 3 bytes of appUid's hashCode, the model byte,
     * then the 4 bytes of eventId's hashCode, which equals the int itself. Example: a uid hashing
     * to 0x11223344, model 1 and event 5 give 0x2233440100000005. The top byte of the uid hash is
     * dropped, so uids that differ only there give the same ids.
     */
    public static long hashEventId(String appUid, Byte TOP_LEVEL_MODEL, Integer eventId) {
        byte[] appIdHash = toBytes(appUid.hashCode());
        byte[] eventIdHash = toBytes(eventId.hashCode());

        // 3 bytes of the app id hash, the model byte and 4 bytes of the event id hash
        return ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN)
                .put(appIdHash, 1, appIdHash.length - 1)
                    .put(TOP_LEVEL_MODEL)
                        .put(eventIdHash).getLong(0);
    }

    /**
     * Builds the typed event with an id from model byte 1 and the event's id truncated to int.
     */
    public static Event buildEvent(BaseEvent baseEvent, ApplicationStorage idSource) {
        EventType eventType = baseEvent.getType();
        DateTime eventTime = baseEvent.getOccurredAt().getAndroidDateTime();
        String appUid = idSource.getDeviceUid();
        Byte modelType = (byte) 1;
        long uniqueId = hashEventId(appUid, modelType, baseEvent.getId().intValue());
        Event event = convertEvent(baseEvent, eventType, eventTime, uniqueId);

        // A non-zero parent id marks the event as deleted, and the parent's id is hashed the same
        // way so the payload can refer to the original event.
        if (isDeleted(baseEvent)) {
            event.setDeleted(true);
            event.setParentUUID(hashEventId(appUid, modelType, (int)baseEvent.getParentId()));
        }
        return event;
    }

    /**
     * The cast in each case assumes the stored object's class matches its reported type; a
     * mismatch throws ClassCastException.
     */
    private static Event convertEvent(BaseEvent baseEvent, EventType eventType, DateTime eventTime, long hashId) {
        Event event;
        switch(eventType) {
            case INSULIN:
                InsulinEvent insulinEvent = (InsulinEvent)baseEvent;
                event = new SyvadorInsulinEvent(SCHEMA_VERSION, eventTime, hashId,
                        InsulinType.mapActingType(insulinEvent.getActingType()), (int)insulinEvent.getReading());
                break;
            case MEAL:
                MealEvent mealEvent = (MealEvent)baseEvent;
                event = new SyvadorMealEvent(SCHEMA_VERSION, eventTime, hashId,
                        mealEvent.getCarbCount(), CarbUnit.GRAMS);
                break;
            case BLOODGLUCOSECALIBRATION:
            // Both blood glucose types share one model and differ only in the calibration flag set
            // below.
            case BLOODGLUCOSE:
                BloodGlucoseEvent bge = (BloodGlucoseEvent)baseEvent;
                event = buildBgEvent(eventTime, hashId, bge);
                ((SyvadorBGEvent)event).setCalibration(eventType == EventType.BLOODGLUCOSECALIBRATION);
                break;
            case EXERCISE:
                ExerciseEvent exEvent = (ExerciseEvent)baseEvent;
                event = new SyvadorExerciseEvent(SCHEMA_VERSION, eventTime, hashId,
                        WorkoutIntensity.mapRunningIntensity(exEvent.getIntensity()), exEvent.getDuration().getStandardSeconds());
                break;
            case OTHER:
                OtherEvent otherEvent = (OtherEvent)baseEvent;
                event = new SyvadorOtherEvent(SCHEMA_VERSION, eventTime, hashId, otherEvent.getDescription());
                break;
            default:
                // Reached by any type without a case here, for example a periodic type added to
                // the event type set without a mapping.
                throw new RuntimeException("No known syvador model for event: " + baseEvent.getType().name());
        }
        return event;
    }

    private static SyvadorBGEvent buildBgEvent(DateTime eventTime, long hashId, BloodGlucoseEvent bge) {
        return new SyvadorBGEvent(SCHEMA_VERSION, eventTime, hashId, (int)bge.getReading());
    }

    /**
     * Uses model byte 3 and the timestamp's UTC time in whole seconds as the item number, so two
     * changes in the same second, for example at 1500 ms and 1999 ms, get the same id.
     */
    public static SyvadorTimeChangeEvent buildTimeChangeEvent(TimeStamp timeStamp, ApplicationStorage idSource) {
        return new SyvadorTimeChangeEvent(SCHEMA_VERSION, timeStamp.getAndroidDateTime(),
                hashEventId(idSource.getDeviceUid(), (byte) 3, (int)(timeStamp.getUtcTime().getMillis()/1000)));
    }

    private static boolean isDeleted(BaseEvent baseEvent) {
        return baseEvent.getParentId() != 0;
    }

    /**
     * Big-endian 4-byte form of the int, used by hashEventId to take bytes of each hash.
     */
    private static byte[] toBytes(int toCompress) {
        return ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.BIG_ENDIAN).putInt(toCompress).array();
    }

    /**
     * The action time is the history row's trigger time; only AUTO_CLEARED maps to AUTO, and every
     * other action counts as USER.
     */
    public static Action createAction(AlertHistory cleared) {
        Action action = new Action();
        action.setTime(cleared.getTriggerTime().getAndroidDateTime());
        action.setBy(cleared.getAction() == AlertHistory.AlertAction.AUTO_CLEARED ? ActionInitiator.AUTO : ActionInitiator.USER);
        return action;
    }

    public static SyvaDorAlert createAlert(AlertHistory triggeredAlert,
                                            AlertSettings settingsStore,
                                            GstStorage deviceInfoStore,
                                            ApplicationStorage idSource) {
        // The sets are checked in this order, so a type present in more than one set maps to the
        // first match.
        if (SimpleAlertKind.getSimpleAlertTypes().contains(triggeredAlert.getAlertType())) {
            return new SimpleSyvaDorAlert(triggeredAlert, settingsStore, deviceInfoStore, idSource);
        } else if (PredictiveType.getPredictiveTypes().contains(triggeredAlert.getAlertType())) {
            return new SGPredictiveSyvaDorAlert(triggeredAlert, settingsStore, idSource);
        } else if (ChangeType.getRateOfChangeTypes().contains(triggeredAlert.getAlertType())) {
            return new SGRateSyvaDorAlert(triggeredAlert, idSource);
        } else if (GlucoseThreshold.getThresholdTypes().contains(triggeredAlert.getAlertType())) {
            return new SGThresholdSyvaDorAlert(triggeredAlert, idSource);
        } else {
            throw new RuntimeException("No constructor found for alert type: " + triggeredAlert.getAlertType());
        }
    }

    /**
     * BELOW is checked before ABOVE, so a reading flagged both is sent as BELOW. With neither flag
     * the value is unboxed directly and a null glucose would throw, which collectGlucose's filter
     * rules out.
     */
    public static Glucose buildGlucose(GlucoseReading reading) {
        DateTime timeStamp = reading.getTimeStamp().getAndroidDateTime();
        if (reading.getActiveStatuses().contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE)) {
            return new Glucose(SCHEMA_VERSION, timeStamp, SensorLimitPosition.BELOW);
        }

        if (reading.getActiveStatuses().contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE)) {
            return new Glucose(SCHEMA_VERSION, timeStamp, SensorLimitPosition.ABOVE);
        }
        return new Glucose(SCHEMA_VERSION, timeStamp, reading.getGlucose().longValue());
    }

    /**
     * Lower ordinal means more severe, so the loop keeps the lowest mapped state, starting from
     * NORMAL.
     */
    public static SensorGlucose buildSensorGlucose(GlucoseReading reading, boolean timeChange) {
        SensorGlucose sensorGlucose = new SensorGlucose();

        sensorGlucose.setTimeStamp(reading.getTimeStamp());
        sensorGlucose.setTimeChange(timeChange);
        SyvadorSensorState mostSevereState = SyvadorSensorState.NORMAL;

        for (SensorStatus status : reading.getActiveStatuses()) {
            SyvadorSensorState state = SyvadorSensorState.mapSensorState(status);
            if (state.ordinal() < mostSevereState.ordinal()) {
                mostSevereState = state;
            }
        }

        // With no status worse than NORMAL, a missing or zero glucose is reported as
        // TRANSMITTER_ERROR instead of a value.
        if (mostSevereState == SyvadorSensorState.NORMAL) {
            if (reading.getGlucose() == null || reading.getGlucose() == 0) {
                sensorGlucose.setSensorState(SyvadorSensorState.TRANSMITTER_ERROR);
            } else {
                sensorGlucose.setSg(reading.getGlucose());
            }
        } else {
            sensorGlucose.setSensorState(mostSevereState);
        }

        return sensorGlucose;
    }

    /**
     * A snooze is always recorded as a user action, with its duration cast from standard seconds
     * to int.
     */
    public static SnoozeAction buildSnoozeAction(AlertHistory snoozedAlert) {
        SnoozeAction action = new SnoozeAction();
        action.setBy(ActionInitiator.USER);
        action.setTime(snoozedAlert.getTriggerTime().getAndroidDateTime());
        action.setDuration((int)snoozedAlert.getDuration().getStandardSeconds());
        return action;
    }

}
