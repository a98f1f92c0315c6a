/*
 * Sets ConnectivityReceiver's connectionMonitor and timeRetriever fields from two Providers
 * supplied at construction or through create. It writes the fields directly, which compiles
 * because they are package-private and this class sits in the receiver's package.
 */
package app.client.core.ui.common;

import app.connectivity.AndroidConnectivityChecker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConnectivityReceiver_MembersInjector implements MembersInjector<ConnectivityReceiver> {
  private final Provider<AndroidConnectivityChecker> connectionMonitorProvider;
  private final Provider<TimeRetriever> timeRetrieverProvider;

  public ConnectivityReceiver_MembersInjector(
      Provider<AndroidConnectivityChecker> connectionMonitorProvider,
      Provider<TimeRetriever> timeRetrieverProvider) {
    this.connectionMonitorProvider = connectionMonitorProvider;
    this.timeRetrieverProvider = timeRetrieverProvider;
  }

  public static MembersInjector<ConnectivityReceiver> create(
      Provider<AndroidConnectivityChecker> connectionMonitorProvider,
      Provider<TimeRetriever> timeRetrieverProvider) {
    return new ConnectivityReceiver_MembersInjector(
        connectionMonitorProvider, timeRetrieverProvider);
  }

  @Override
  public void injectMembers(ConnectivityReceiver instance) {
    // A null receiver fails immediately rather than returning with nothing injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each injectMembers call asks both providers again; whether that yields a shared or a new
      // object depends on how each provider was built.
      instance.connectionMonitor = connectionMonitorProvider.get();
      instance.timeRetriever = timeRetrieverProvider.get();
    }
  }
}
