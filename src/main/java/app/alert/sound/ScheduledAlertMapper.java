package app.alert.sound;

import com.pririrex.guardian.services.alert.type.AbstractAlert;

import rx.functions.Func1;

/**
 * Maps each interval tick to the alert being repeated.
 */
public final class ScheduledAlertMapper implements Func1<Long, AbstractAlert> {
    private final AbstractAlert alert;

    public ScheduledAlertMapper(AbstractAlert alert) {
        this.alert = alert;
    }

    /**
     * The tick count is ignored; every emission yields the alert captured at construction.
     */
    @Override
    public final AbstractAlert call(Long tick) {
        return alert;
    }
}
