/*
 * Dagger factory that builds GlucoseLabelFormatter instances. Each get() call creates a new
 * formatter, hands it the converter provider rather than a resolved converter, and runs the
 * members injector on it before returning it. The static create method is how the graph wires in
 * both dependencies.
 */
package com.pririrex.guardian.ui.activities.home.chart.axis;

import com.pririrex.guardian.common.units.GlucoseUnitConverter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class  GlucoseLabelFormatterFactory implements Factory<GlucoseLabelFormatter>{
  private final dagger.MembersInjector<GlucoseLabelFormatter> membersInjector;
  private final javax.inject.Provider<GlucoseUnitConverter> unitsProvider;

  public GlucoseLabelFormatterFactory(dagger.MembersInjector<GlucoseLabelFormatter> membersInjector,
      javax.inject.Provider<GlucoseUnitConverter> unitsProvider) {
    this.membersInjector = membersInjector;
    this.unitsProvider = unitsProvider;
  }

  @Override
  public GlucoseLabelFormatter get() {
    // Passing the provider itself delays resolving the converter until a label is actually
    // formatted.
    return MembersInjectors.injectMembers(
        membersInjector, new GlucoseLabelFormatter(unitsProvider));
  }

  public static Factory<GlucoseLabelFormatter> create(
      dagger.MembersInjector<GlucoseLabelFormatter> membersInjector,
      javax.inject.Provider<GlucoseUnitConverter> unitsProvider) {
    return new GlucoseLabelFormatterFactory(membersInjector, unitsProvider);
  }
}
