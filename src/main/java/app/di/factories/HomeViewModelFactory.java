/*
 * Yields a StatusMessageFormatter from HomeModule.provideHomeScreen, which takes a
 * HomeStatusMapper, AlertSettings and a WindowManager. The three providers are stored at
 * construction and resolved in that order on every get(). Each call therefore asks the module for
 * a new result built from the current provider values. A null from the module surfaces as
 * NullPointerException with the fixed message.
 */
package app.di.factories;

import android.view.WindowManager;

import app.data.AlertSettings;

import com.pririrex.guardian.ui.activities.home.StatusMessageFormatter;
import com.pririrex.guardian.ui.common.HomeStatusMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory<StatusMessageFormatter> {
  private final AppComponent.HomeModule module;
  private final Provider<HomeStatusMapper> alertProvider;
  /**
   * Supplies the AlertSettings that becomes provideHomeScreen's second argument.
   */
  private final Provider<AlertSettings> clockProvider;
  private final Provider<WindowManager> windowProvider;

  public HomeViewModelFactory(AppComponent.HomeModule module, Provider<HomeStatusMapper> alertProvider, Provider<AlertSettings> clockProvider,
                              Provider<WindowManager> windowProvider) {
    this.module = module;
    this.alertProvider = alertProvider;
    this.clockProvider = clockProvider;
    this.windowProvider = windowProvider;
  }

  public static Factory<StatusMessageFormatter> create(AppComponent.HomeModule module,
                                                   Provider<HomeStatusMapper> alertProvider, Provider<AlertSettings> clockProvider, Provider<WindowManager> windowProvider) {
    return new HomeViewModelFactory(module, alertProvider, clockProvider, windowProvider);
  }

  @Override
  public StatusMessageFormatter get() {
    return Preconditions.checkNotNull(module.provideHomeScreen(alertProvider.get(), clockProvider.get(), windowProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
