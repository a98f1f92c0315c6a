/*
 * Injects WhitelistCheckService's fields. It holds one provider per field, and injectMembers asks
 * each provider for a value and assigns it straight to the service's package-private field. create
 * is a static factory that does the same as the constructor but returns the MembersInjector type.
 * The injector never builds the service; the caller creates it first and passes it in.
 */
package com.pririrex.guardian.services.whitelist;

import com.pririrex.guardian.services.notification.NotificationActions;
import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.whitelist.WhitelistChecker2;

import app.data.ApplicationStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WhitelistCheckServiceInjector implements MembersInjector<WhitelistCheckService>
{
  /**
   * Providers are stored rather than values, so each injectMembers call gets its values from
   * get(); whether these are new instances depends on how the providers are bound.
   */
  private final Provider<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> taskFactoryProvider;
  private final Provider<WhitelistChecker2> checkerProvider;
  private final Provider<ApplicationStorage> preferencesProvider;
  private final Provider<NotificationActions> notificationsProvider;
  private final Provider<ActivityNavigator> navigatorProvider;

  public WhitelistCheckServiceInjector(
      Provider<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> taskFactoryProvider,
      Provider<WhitelistChecker2> checkerProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<NotificationActions> notificationsProvider,
      Provider<ActivityNavigator> navigatorProvider) {
    this.taskFactoryProvider = taskFactoryProvider;
    this.checkerProvider = checkerProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationsProvider = notificationsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<WhitelistCheckService> create(
      Provider<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> taskFactoryProvider,
      Provider<WhitelistChecker2> checkerProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<NotificationActions> notificationsProvider,
      Provider<ActivityNavigator> navigatorProvider) {
    return new WhitelistCheckServiceInjector(
        taskFactoryProvider,
        checkerProvider,
        preferencesProvider,
        notificationsProvider,
        navigatorProvider);
  }

  @Override
  public void injectMembers(WhitelistCheckService instance) {
    // A null service fails with NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; if a provider throws, the fields after it are left
    // unchanged.
    instance.taskFactory = taskFactoryProvider.get();
    instance.checker = checkerProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.notifications = notificationsProvider.get();
    instance.navigator = navigatorProvider.get();
  }
}
