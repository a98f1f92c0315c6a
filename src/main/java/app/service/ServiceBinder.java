package app.service;

import android.app.Service;
import android.os.Binder;

/**
 * An {@link android.os.IBinder} which provides access to the parent service.
 *
 * <p>For internal use by {@link ServiceConnector}.
 */
public abstract class ServiceBinder<S extends Service> extends Binder {
    /**
     * Returns the service that owns this binder, for the cast in ServiceConnector.
     */
    public abstract S getService();
}
