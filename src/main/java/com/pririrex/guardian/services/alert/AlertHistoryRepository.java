/*
 * Wraps a storage-layer alert history repository and shapes its results for alert code. The
 * per-state queries walk every AlertType, take that type's latest history and keep it only when
 * its action matches, so each type appears in at most one of those lists. The time-bounded and
 * bulk queries pass straight through but turn a NoResultException into an empty list, while
 * single-record lookups let it propagate to the caller.
 */
package com.pririrex.guardian.services.alert;

import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.AlertHistory;
import com.pririrex.guardian.storage.model.AlertHistory.AlertAction;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;

import rx.Observable;

public class AlertHistoryRepository {
    private final app.storage.AlertHistoryRepository repository;

    public AlertHistoryRepository(app.storage.AlertHistoryRepository repository) {
        this.repository = repository;
    }

    public AlertHistory getById(long id) throws NoResultException {
        return repository.findByUuid(id);
    }

    public AlertHistory getByTypeAndAction(AlertType type, AlertAction action) throws NoResultException {
        return repository.findLatestByTypeAndAction(type, action);
    }

    /**
     * Only the latest record per type counts: a type whose newest entry is TRIGGERED is left out
     * even if it was snoozed earlier. A type with no history throws NoResultException, which just
     * skips that type.
     */
    public List<AlertHistory> getSnoozedHistories() {
        List<AlertHistory> alertHistories = new ArrayList<>();
        for (AlertType alertType : AlertType.values()) {
            try {
                AlertHistory history = repository.findLatestByType(alertType);

                if (history.getAction() == AlertAction.SNOOZED) {
                    alertHistories.add(history);
                }

            } catch (NoResultException e) {
                // fine, nothing here
            }
        }

        return alertHistories;
    }

    public List<AlertHistory> getAcknowledgedHistories() {
        List<AlertHistory> alertHistories = new ArrayList<>();
        for (AlertType alertType : AlertType.values()) {
            try {
                AlertHistory history = repository.findLatestByType(alertType);

                // Two actions count as acknowledged here, so this list can mix ONE_CYCLE_OK and
                // ONE_TIME_OK records.
                if (history.getAction().equals(AlertAction.ONE_CYCLE_OK) || history.getAction().equals(AlertAction.ONE_TIME_OK)) {
                    alertHistories.add(history);
                }

            } catch (NoResultException ignored) {
                // fine, nothing here
            }
        }

        return alertHistories;
    }

    public List<AlertHistory> getAutoClearedHistories() {
        List<AlertHistory> alertHistories = new ArrayList<>();
        for (AlertType alertType : AlertType.values()) {
            try {
                AlertHistory history = repository.findLatestByType(alertType);

                if (history.getAction().equals(AlertAction.AUTO_CLEARED)) {
                    alertHistories.add(history);
                }
            } catch (NoResultException ignored) {
                // fine, nothing here
            }
        }
        return alertHistories;
    }

    public List<AlertHistory> getTriggeredHistories() {
        List<AlertHistory> alertHistories = new ArrayList<>();
        for (AlertType alertType : AlertType.values()) {
            try {
                AlertHistory history = repository.findLatestByType(alertType);

                if (history.getAction() == AlertAction.TRIGGERED) {
                    alertHistories.add(history);
                }

            } catch (NoResultException e) {
                // fine, nothing here
            }
        }

        return alertHistories;
    }

    /**
     * An empty result comes back as a new empty list rather than an exception, so callers can
     * iterate without a try block.
     */
    public List<AlertHistory> getAllHistories() {
        try {
            return repository.findAllTriggered();
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    /**
     * The instant bounds the search handed to findSinceByAction; an empty result becomes an empty
     * list.
     */
    public List<AlertHistory> getTriggeredSince(Instant lastCalibrationTime) {
        try {
            return repository.findSinceByAction(AlertAction.TRIGGERED, lastCalibrationTime);
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    public List<AlertHistory> getSnoozedSince(Instant lastCalibrationTime) {
        try {
            return repository.findSinceByAction(AlertAction.SNOOZED, lastCalibrationTime);
        } catch (NoResultException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Each storage change is re-emitted as this wrapper, so subscribers re-run whichever query
     * they need instead of receiving the change itself.
     */
    public Observable<AlertHistoryRepository> observeChanges() {
        return repository.observeChanges().map(change -> this);
    }

    public AlertHistory getLatest() throws NoResultException {
        return repository.findLatestTransmitterConnected();
    }

    public void save(AlertHistory alertHistory) {
        repository.insert(alertHistory);
    }

    /**
     * Returns true when a record with the AUTO_CLEARED action and this id is found, false when the
     * lookup throws NoResultException; it writes nothing. The id is cast to int, so only its low
     * 32 bits reach the query.
     */
    public boolean markAutoCleared(long id) {
        try {
            repository.findLatestByActionAndUuid(AlertAction.AUTO_CLEARED, (int)id);
            return true;
        } catch (NoResultException ignored) {
            return false;
        }
    }
}
