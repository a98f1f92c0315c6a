/*
 * Answers whether services are running by scanning ActivityManager's running services, and starts
 * or stops them. The static checks serve the termination code. The instance methods that start or
 * bind first require that sessionState is not blacklisted and that the app is in the foreground or
 * NotificationService is running. getInstance creates and injects the single instance lazily, so
 * sessionState is set before those gates read it.
 */
package com.pririrex.guardian.services.termination;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import app.data.ApplicationStorage;

import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.coordination.CoordinationService;
import com.pririrex.guardian.services.notification.NotificationService;

import java.util.List;

public final class ServiceManager {

    private static ServiceManager instance;

    ApplicationStorage sessionState;


    /**
     * @return The singleton instance.
     */
    public static ServiceManager getInstance() {
        // Creation and injection happen together under the class lock, so no thread gets an
        // instance whose sessionState is still unset.
        synchronized (ServiceManager.class) {
            if (instance == null) {
                instance = new ServiceManager();
                GuardianApplication.getInstance().getComponent().getComponent().inject(instance);
            }
        }
        return instance;
    }

    /**
     * Whether the coordination, alert and BLE services are all running.
     */
    public static boolean areCoreServicesRunning(Context context) {
        // Checks in the order listed and stops at the first one not running.
        return areServicesRunning(context,
                CoordinationService.class,
                AlertService.class,
                BleService.class);
    }

    public static boolean isServiceRunning(Context context, Class<? extends Service> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE puts no cap on the list; a match by class name counts only if started,
        // so a service that is only bound reports false.
        for (ActivityManager.RunningServiceInfo runningService : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(runningService.service.getClassName())) {
                if (runningService.started) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> appProcesses
                = manager.getRunningAppProcesses();
        // A lower importance value means more important. This accepts the first listed process
        // when it is at foreground level or above and carries the fixed process name; otherwise
        // the NotificationService check decides.
        if (appProcesses != null
                && appProcesses.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcesses.get(0).processName.equals("com.pririrex.diabetes.guardianconnect")) {
            return true;
        }

        return isServiceRunning(context, NotificationService.class);
    }

    /**
     * With no classes given, the loop does nothing and the result is true.
     */
    private static boolean areServicesRunning(Context context, Class<? extends Service>... services) {
        for (Class<? extends Service> service : services) {
            if (!isServiceRunning(context, service)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stops the given list of services.
     */
    public static void stopServices(Context context, Class<? extends Service>... services) {
        // A null context or a null or empty array does nothing; only running services get a stop
        // request.
        if (context != null && services != null && services.length != 0) {
            for (Class<? extends Service> service : services) {
                if (isServiceRunning(context, service)) {
                    context.stopService(new Intent(context, service));
                }
            }
        }
    }

    /**
     * Starts the given list of services.
     */
    public void startServices(Context context, Class<? extends Service>... services) {
        if (context != null && services != null && services.length != 0) {
            // If either gate fails, nothing is started; services already running are skipped.
            if (!sessionState.isBlacklisted() && isAppInForeground(context)) {
                for (Class<? extends Service> service : services) {
                    if (!isServiceRunning(context, service)) {
                        context.startService(new Intent(context, service));
                    }
                }
            }
        }
    }

    /**
     * Whether a screen may bind the service of the given intent: the same rule as starting one.
     */
    public boolean canBind(Context context, Intent serviceIntent) {
        // A null context or intent gives false; the intent itself is not otherwise inspected.
        return context != null && serviceIntent != null
                && !sessionState.isBlacklisted() && isAppInForeground(context);
    }

    /**
     * Starts the given list of service intents.
     */
    public boolean startIntents(Context context, Intent... serviceIntents) {
        // True means the gates passed and every intent went to startService without a running
        // check; it does not report whether any service started.
        boolean result = false;

        if (context != null && serviceIntents != null && serviceIntents.length != 0) {
            if (!sessionState.isBlacklisted() && isAppInForeground(context)) {
                result = true;
                for (Intent intent : serviceIntents) {
                    context.startService(intent);
                }
            }
        }

        return result;
    }
}
