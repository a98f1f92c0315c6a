/*
 * Fills the four package-visible dependency fields of the alert receiver from Dagger providers.
 * create and the constructor take the same providers in the same order. Each injectMembers call
 * draws one value from every provider, so whether receivers share an instance depends on how those
 * providers are bound.
 */
package com.pririrex.guardian.services.notification;

import app.data.ApplicationStorage;

import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertNotificationReceiverMembersInjector implements MembersInjector<AlertNotificationReceiver> {
  private final Provider<ApplicationStorage> preferencesProvider;

  private final Provider<NotificationActions> alertHandlerProvider;

  private final Provider<WhitelistVersionResolver> whitelistProvider;

  private final Provider<ChainedWhitelistChecker> whitelistPolicyProvider;

  public AlertNotificationReceiverMembersInjector(
      Provider<ApplicationStorage> preferencesProvider,
      Provider<NotificationActions> alertHandlerProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistPolicyProvider) {
    // Only the providers are kept here; nothing is fetched until injectMembers.
    this.preferencesProvider = preferencesProvider;
    this.alertHandlerProvider = alertHandlerProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistPolicyProvider = whitelistPolicyProvider;
  }

  public static MembersInjector<AlertNotificationReceiver> create(
      Provider<ApplicationStorage> preferencesProvider,
      Provider<NotificationActions> alertHandlerProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistPolicyProvider) {
    return new AlertNotificationReceiverMembersInjector(preferencesProvider, alertHandlerProvider, whitelistProvider, whitelistPolicyProvider);
  }

  @Override
  public void injectMembers(AlertNotificationReceiver instance) {
    // A null target fails with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // preferences is set together with the other three fields, and the receiver treats a non-null
    // preferences as the sign that injection has run.
    instance.preferences = preferencesProvider.get();
    instance.alertHandler = alertHandlerProvider.get();
    instance.whitelist = whitelistProvider.get();
    instance.whitelistPolicy = whitelistPolicyProvider.get();
  }
}
