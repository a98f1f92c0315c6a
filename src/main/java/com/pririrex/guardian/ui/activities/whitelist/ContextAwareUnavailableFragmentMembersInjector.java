/*
 * Dagger members injector for ContextAwareUnavailableFragment. It sets the controller field from
 * an ApplicationStorage provider and the navigator field from a RenderScriptBlur provider.
 * injectMembers rejects a null target and calls get() on each provider once per injection, so
 * whether instances are shared depends on each provider's scope.
 */
package com.pririrex.guardian.ui.activities.whitelist;

import app.data.ApplicationStorage;

import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContextAwareUnavailableFragmentMembersInjector implements MembersInjector<ContextAwareUnavailableFragment> {
  private final Provider<ApplicationStorage> controllerProvider;

  private final Provider<RenderScriptBlur> navigatorProvider;

  /**
   * The parameter order is controller then navigator, and create passes its arguments in the same
   * order. Both parameters take providers of different types, so a swap would not compile.
   */
  public ContextAwareUnavailableFragmentMembersInjector(
      Provider<ApplicationStorage> controllerProvider,
      Provider<RenderScriptBlur> navigatorProvider) {
    this.controllerProvider = controllerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory equal to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<ContextAwareUnavailableFragment> create(
      Provider<ApplicationStorage> controllerProvider,
      Provider<RenderScriptBlur> navigatorProvider) {
    return new ContextAwareUnavailableFragmentMembersInjector(controllerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ContextAwareUnavailableFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Controller is resolved before navigator. Both assignments need the fields to be reachable
    // from this package.
    instance.controller = controllerProvider.get();
    instance.navigator = navigatorProvider.get();
    }
}
