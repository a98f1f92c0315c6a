/*
 * Fills CollapsibleFragment's three package-private dependency fields from Dagger providers.
 * injectMembers takes one value from each provider on every call, while the static helpers set one
 * field each.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible;

import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; injectMembers and the static helpers call get() on them.
 */
public final class CollapsibleFragmentMembersInjector implements MembersInjector<CollapsibleFragment> {
  private final Provider<OrientationChecker> orientationCheckerProvider;

  private final Provider<CollapsibleLayoutHelper> layoutHelperProvider;

  private final Provider<RenderScriptBlur> blurProcessorProvider;

  public CollapsibleFragmentMembersInjector(
      Provider<OrientationChecker> orientationCheckerProvider,
      Provider<CollapsibleLayoutHelper> layoutHelperProvider,
      Provider<RenderScriptBlur> blurProcessorProvider) {
    this.orientationCheckerProvider = orientationCheckerProvider;
    this.layoutHelperProvider = layoutHelperProvider;
    this.blurProcessorProvider = blurProcessorProvider;
  }

  public static MembersInjector<CollapsibleFragment> create(
      Provider<OrientationChecker> orientationCheckerProvider,
      Provider<CollapsibleLayoutHelper> layoutHelperProvider,
      Provider<RenderScriptBlur> blurProcessorProvider) {
    return new CollapsibleFragmentMembersInjector(orientationCheckerProvider, layoutHelperProvider, blurProcessorProvider);
  }

  @Override
  public void injectMembers(CollapsibleFragment instance) {
    // Fails fast on a null fragment instead of failing partway through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a new object or a shared one depends on how each provider is scoped.
    instance.orientationChecker = orientationCheckerProvider.get();
    instance.layoutHelper = layoutHelperProvider.get();
    instance.blurProcessor = blurProcessorProvider.get();
  }

  public static void injectOrientationChecker(CollapsibleFragment instance,
      Provider<OrientationChecker> orientationCheckerProvider) {
    instance.orientationChecker = orientationCheckerProvider.get();
  }

  public static void injectLayoutHelper(CollapsibleFragment instance,
      Provider<CollapsibleLayoutHelper> layoutHelperProvider) {
    instance.layoutHelper = layoutHelperProvider.get();
  }

  public static void injectBlurProcessor(CollapsibleFragment instance,
      Provider<RenderScriptBlur> blurProcessorProvider) {
    instance.blurProcessor = blurProcessorProvider.get();
  }
}
