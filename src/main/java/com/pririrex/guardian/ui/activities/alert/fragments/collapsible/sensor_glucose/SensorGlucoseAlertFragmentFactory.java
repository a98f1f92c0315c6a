/*
 * Dagger members injector for the sensor glucose alert fragment: it holds four providers and, in
 * injectMembers, fills the collapsible base fields through the shared helper and then sets
 * dataManager from its provider.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import app.data.AlertSettings;

import dagger.MembersInjector;

import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

public final class SensorGlucoseAlertFragmentFactory implements MembersInjector<SensorGlucoseAlertFragment>
{
  /**
   * Feed the orientation checker, layout helper and blur processor of the collapsible base, in
   * that order, in injectMembers.
   */
  private final javax.inject.Provider<OrientationChecker> presenterProvider;
  private final javax.inject.Provider<CollapsibleLayoutHelper> navigatorProvider;
  private final javax.inject.Provider<RenderScriptBlur> blurHelperProvider;

  private final javax.inject.Provider<AlertSettings> dataManagerProvider;

  public SensorGlucoseAlertFragmentFactory(
      javax.inject.Provider<OrientationChecker> presenterProvider,
      javax.inject.Provider<CollapsibleLayoutHelper> navigatorProvider,
      javax.inject.Provider<RenderScriptBlur> blurHelperProvider,
      javax.inject.Provider<AlertSettings> dataManagerProvider)
  {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.blurHelperProvider = blurHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor.
   */
  public static MembersInjector<SensorGlucoseAlertFragment> create(
      javax.inject.Provider<OrientationChecker> presenterProvider,
      javax.inject.Provider<CollapsibleLayoutHelper> navigatorProvider,
      javax.inject.Provider<RenderScriptBlur> blurHelperProvider,
      javax.inject.Provider<AlertSettings> dataManagerProvider)
  {
    return new SensorGlucoseAlertFragmentFactory(presenterProvider, navigatorProvider, blurHelperProvider, dataManagerProvider);
  }

  @Override public void injectMembers(final SensorGlucoseAlertFragment instance)
  {
    // A null fragment fails fast with a NullPointerException before any provider is queried.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Base class members are injected before dataManager; each helper receives the provider itself
    // rather than an instance.
    CollapsibleFragmentMembersInjector.injectOrientationChecker(instance, presenterProvider);
    CollapsibleFragmentMembersInjector.injectLayoutHelper(instance, navigatorProvider);
    CollapsibleFragmentMembersInjector.injectBlurProcessor(instance, blurHelperProvider);

    // get is called on every injection, so whether fragments share one AlertSettings depends on
    // the provider's scope.
    instance.dataManager = dataManagerProvider.get();
  }
}
