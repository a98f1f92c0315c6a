/*
 * Manages a binding to one Android service class and the Rx subscriptions tied to it. bind starts
 * the binding. When the system then calls onServiceConnected, the service instance is taken from
 * its ServiceBinder, a fresh subscription set is created and onConnected runs. Subscriptions added
 * with subscribe are unsubscribed by unbind or by onServiceDisconnected, and bound tracks whether
 * unbindService is still owed.
 */
package app.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.events.IntentTransformer;

import com.pririrex.guardian.services.termination.ServiceManager;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ServiceConnector<S extends Service> implements ServiceConnection {
    private Class serviceClass;
    private Action1<ServiceConnector<S>> onConnected;
    private Action1<ServiceConnector<S>> onDisconnected;
    private CompositeSubscription subscriptions;
    private S service;
    private boolean bound;

    public ServiceConnector(Class serviceClass) {
        this(serviceClass, null, null);
    }

    public ServiceConnector(Class serviceClass, Action1<ServiceConnector<S>> onConnected) {
        this(serviceClass, onConnected, null);
    }

    public ServiceConnector(Class serviceClass, Action1<ServiceConnector<S>> onConnected,
                            Action1<ServiceConnector<S>> onDisconnected) {
        this.serviceClass = serviceClass;
        this.onConnected = onConnected;
        this.onDisconnected = onDisconnected;
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Returns the connected service, or null while not connected.
     */
    public S getService() {
        return service;
    }

    /**
     * Disconnects from the service.
     */
    public void unbind(Context context) {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }

        unsubscribeAll();
    }

    /**
     * Binds to the service, creating it if it is not already running.
     */
    public void bind(Context context, IntentTransformer... intentTransformers) {
        Intent intent = new Intent(context, serviceClass);

        // Only the first transformer, if any, edits the intent.
        if (intentTransformers.length > 0) {
            intentTransformers[0].transform(intent);
        }

        // When ServiceManager refuses, nothing is bound and bound keeps its previous value.
        if (ServiceManager.getInstance().canBind(context, intent)) {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Registers the given subscriptions to be unsubscribed when the connection ends.
     */
    public void subscribe(Subscription... subscriptions) {
        // Valid only after onServiceConnected has created the composite; before that this field is
        // null.
        this.subscriptions.addAll(subscriptions);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The service's onBind must return a ServiceBinder for this cast to hold.
        service = ((ServiceBinder<S>) binder).getService();
        // Uses a new composite per connection, since an unsubscribed CompositeSubscription would
        // immediately unsubscribe anything added to it later.
        subscriptions = new CompositeSubscription();
        bound = true;

        if (onConnected != null) {
            onConnected.call(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        unsubscribeAll();
        bound = false;

        // Runs before service is cleared, so the callback can still read getService().
        if (onDisconnected != null) {
            onDisconnected.call(this);
        }

        service = null;
    }
}
