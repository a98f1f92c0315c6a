/*
 * Robolectric shadow of the context implementation that tracks which services were bound and which
 * were really started. bindService and stopService update the sets, and each change republishes
 * ActivityManager's running-services list. nextStart pops the started-service queue and drops
 * entries that came from bindings. The sets are static and synchronized because the app's threads
 * can call in. The resetter clears them between tests.
 */
package com.pririrex.guardian.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import app.service.ServiceBinder;

/**
 * Android's record of the app's services, for the tests (registered in robolectric.properties).
 * Robolectric records each binding among the started services and lists no running service; this
 * keeps the bindings apart, so that only real starts (startService, startForegroundService) are
 * handed on, and lists the started services as started and the bound ones that were never started
 * as not, as ActivityManager.getRunningServices does. A binding counts for the rest of the test.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class AndroidServices extends ShadowContextImpl {

    /**
     * An identity set of the exact Intent objects passed to bindService, so an equal intent from a
     * real start is not taken for a binding.
     */
    private static final Set<Intent> bindings = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    /**
     * Insertion-ordered, so the published list keeps a stable order.
     */
    private static final Set<ComponentName> bound = Collections.synchronizedSet(new LinkedHashSet<>());
    private static final Set<ComponentName> started = Collections.synchronizedSet(new LinkedHashSet<>());

    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        bindings.add(service);
        bound.add(service.getComponent());
        // The list is published before super runs, so the service is already listed while the
        // binding connects.
        list();
        return super.bindService(service, connection, flags);
    }

    @Override
    @Implementation
    protected boolean stopService(Intent service) {
        // Only the started mark is cleared; a component that is also bound stays listed as running
        // but not started.
        started.remove(service.getComponent());
        list();
        return super.stopService(service);
    }

    /** The next service start the app made, or null when there is none; its service counts as started from now. */
    public static Intent nextStart(Application app) {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            // remove returns true for an intent that came from bindService. Such an entry is
            // discarded and the loop reads the next one.
            if (!bindings.remove(next)) {
                started.add(next.getComponent());
                list();
                return next;
            }
        }
        return null;
    }

    /** The one instance of the service, brought up by a binding that keeps it for the rest of the test. */
    public static Service bind(Application app, ComponentName component) {
        List<Service> out = new ArrayList<>();
        app.bindService(new Intent().setComponent(component), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) { out.add(((ServiceBinder<?>) binder).getService()); }
            public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Idling lets the connection callback run. If no connection arrives, out is empty and
        // get(0) throws; a binder that is not a ServiceBinder fails the cast in the callback.
        return out.get(0);
    }

    private static void list() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        // Started services come first, then bound-only ones, and a component in both appears once,
        // marked started. Started {A} with bound {A, B} gives A started and B not.
        Set<ComponentName> services = new LinkedHashSet<>(started);
        services.addAll(bound);
        for (ComponentName service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = service;
            info.started = started.contains(service);
            running.add(info);
        }
        // The whole list is replaced each time, so the shadow always reflects the current sets.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    @Resetter
    public static void reset() {
        // Cleared between tests so one test's bindings cannot make the next test's starts look
        // like bindings.
        bindings.clear();
        bound.clear();
        started.clear();
    }
}
