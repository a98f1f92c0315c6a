/*
 * A Dagger members injector for the Application. create builds it from two providers, and
 * injectMembers pulls one value from each and writes them straight into the package-private
 * fields, which is why this class sits in the same package. It fills fields only and calls nothing
 * on the instance, so onCreate must inject before using either field.
 */
package com.pririrex.guardian.application;

import com.pririrex.guardian.services.termination.TimerStarter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GuardianApplication's injected fields from providers.
 */
public final class GuardianApplication_MembersInjector implements MembersInjector<GuardianApplication> {
    /**
     * Supplies the value for the delegate field.
     */
    private final Provider<GuardianApplicationDelegate> delegateProvider;
    /**
     * Supplies the value for the timerStarter field.
     */
    private final Provider<TimerStarter> timerStarterProvider;

    public GuardianApplication_MembersInjector(Provider<GuardianApplicationDelegate> delegateProvider,
                                               Provider<TimerStarter> timerStarterProvider) {
        this.delegateProvider = delegateProvider;
        this.timerStarterProvider = timerStarterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<GuardianApplication> create(Provider<GuardianApplicationDelegate> delegateProvider,
                                                              Provider<TimerStarter> timerStarterProvider) {
        return new GuardianApplication_MembersInjector(delegateProvider, timerStarterProvider);
    }

    @Override
    public void injectMembers(final GuardianApplication instance) {
        // Fails at once with a clear message rather than later when a field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks its provider for a value; whether that is a new object or a shared one
        // depends on the provider.
        instance.delegate = delegateProvider.get();
        instance.timerStarter = timerStarterProvider.get();
    }
}
