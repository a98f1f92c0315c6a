/*
 * Adapts the storage layer's AlertHistoryRepository to this package's class of the same simple
 * name, which is why the parameter type is fully qualified.
 */
package com.pririrex.guardian.services.alert;

/**
 * The alert history repository as the repository module provides it, built on the storage
 * repository of alert histories.
 */
public class AlertHistoryService extends AlertHistoryRepository {

    public AlertHistoryService(app.storage.AlertHistoryRepository repository) {
        super(repository);
    }
}
