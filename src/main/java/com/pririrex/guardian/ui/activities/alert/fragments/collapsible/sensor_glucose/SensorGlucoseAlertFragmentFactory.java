package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose;

import app.data.AlertSettings;

import d.a_2;

import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragmentMembersInjector;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleLayoutHelper;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.OrientationChecker;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

/**
 * Member injector for SensorGlucoseAlertFragment. The three base members go through
 * CollapsibleFragmentMembersInjector, and dataManager is set directly.
 */
public final class SensorGlucoseAlertFragmentFactory implements a_2<SensorGlucoseAlertFragment>
{
  private final e.a.a_2<OrientationChecker> presenterProvider;
  private final e.a.a_2<CollapsibleLayoutHelper> navigatorProvider;
  private final e.a.a_2<RenderScriptBlur> blurHelperProvider;

  private final e.a.a_2<AlertSettings> dataManagerProvider;

  public SensorGlucoseAlertFragmentFactory(
      e.a.a_2<OrientationChecker> presenterProvider,
      e.a.a_2<CollapsibleLayoutHelper> navigatorProvider,
      e.a.a_2<RenderScriptBlur> blurHelperProvider,
      e.a.a_2<AlertSettings> dataManagerProvider)
  {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.blurHelperProvider = blurHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<SensorGlucoseAlertFragment> create(
      e.a.a_2<OrientationChecker> presenterProvider,
      e.a.a_2<CollapsibleLayoutHelper> navigatorProvider,
      e.a.a_2<RenderScriptBlur> blurHelperProvider,
      e.a.a_2<AlertSettings> dataManagerProvider)
  {
    return new SensorGlucoseAlertFragmentFactory(presenterProvider, navigatorProvider, blurHelperProvider, dataManagerProvider);
  }

  @Override public void injectMembers(final SensorGlucoseAlertFragment instance)
  {
    // A null target fails at once with NullPointerException instead of inside the injector calls.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    CollapsibleFragmentMembersInjector.injectOrientationChecker(instance, presenterProvider);
    CollapsibleFragmentMembersInjector.injectLayoutHelper(instance, navigatorProvider);
    CollapsibleFragmentMembersInjector.injectBlurProcessor(instance, blurHelperProvider);

    // get() is called once per injection, and the fragment keeps that instance.
    instance.dataManager = dataManagerProvider.get();
  }
}
