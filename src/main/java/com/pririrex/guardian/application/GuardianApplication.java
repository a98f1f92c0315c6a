/*
 * The Android Application subclass. onCreate stores itself in a static field, builds the
 * dependency component, lets it fill the injected fields, and only then hands start-up to the
 * delegate. Static helpers such as getPreferences and getDatabaseConfig go through that static
 * instance, so they only work after onCreate has run. The database passphrase is made once per
 * install and then read back from the default preferences.
 */
package com.pririrex.guardian.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.di.factories.ComponentHolder;

import com.pririrex.guardian.services.termination.TimerStarter;

import java.security.SecureRandom;

/**
 * The Application: holds the object graph, the app's preferences and the database passphrase, and
 * hands the start of its jobs and services to GuardianApplicationDelegate.
 */
public class GuardianApplication extends Application {

    private static final String DATABASE_PASSPHRASE = "DATABASE_PASSPHRASE";

    /**
     * Null until onCreate assigns it; there is one Application per process.
     */
    private static GuardianApplication instance;

    /**
     * Built in onCreate, and then read by classes that inject themselves.
     */
    private ComponentHolder component;

    /**
     * Filled by AppComponent.inject(GuardianApplication) in onCreate.
     */
    GuardianApplicationDelegate delegate;

    /**
     * Filled by injection, like delegate; null before onCreate.
     */
    TimerStarter timerStarter;

    public static GuardianApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        // Uses the static instance, so calling this before onCreate passes null as the context.
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    /**
     * The database passphrase: random for each installation, made on first use and kept in the
     * app's private preferences.
     */
    public static synchronized String getDatabaseConfig() {
        // The method is synchronized so that two threads arriving together do not each create and
        // store a different passphrase.
        SharedPreferences preferences = getPreferences();
        String passphrase = preferences.getString(DATABASE_PASSPHRASE, null);
        if (passphrase == null) {
            // 32 random bytes become a 44-character Base64 string; NO_WRAP keeps line breaks out
            // of it.
            byte[] secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            passphrase = Base64.encodeToString(secret, Base64.NO_WRAP);
            // commit writes synchronously, so the new value is stored before the passphrase is
            // returned.
            preferences.edit().putString(DATABASE_PASSPHRASE, passphrase).commit();
        }
        return passphrase;
    }

    public ComponentHolder getComponent() {
        return component;
    }

    /**
     * Starts the timer after which the lost-signal alert fires unless the core services come back.
     */
    public void scheduleTermination(long delay) {
        // Uses the injected timerStarter, so this must not be called before onCreate.
        timerStarter.startTimer(this, delay);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so code that runs during injection or start-up can already
        // call getInstance.
        instance = this;
        component = new ComponentHolder();
        // Injection has to happen before the next line, because delegate is null until it is
        // filled.
        component.getComponent().inject(this);
        delegate.onCreate(this);
    }
}
