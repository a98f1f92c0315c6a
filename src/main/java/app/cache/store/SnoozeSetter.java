/*
 * Contract for setting the snooze length of a given alert type.
 */
package app.cache.store;

import com.pririrex.guardian.services.alert.type.AlertType;

import org.joda.time.Duration;

public interface SnoozeSetter {

    void setSnoozeDuration(AlertType type, Duration duration);

}
