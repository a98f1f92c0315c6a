/*
 * Turns glucose values on the chart axis into label text; the cache calls createValue to build
 * each label, and only the "GlucoseValue" type gets text, formatted through the unit converter.
 */
package com.pririrex.guardian.ui.activities.home.chart.axis;

import chart.view.LabelCache;

import com.pririrex.guardian.common.units.GlucoseUnitConverter;

import javax.inject.Provider;

public class GlucoseLabelFormatter extends LabelCache<Float> {

  private final Provider<GlucoseUnitConverter> unitsProvider;

  public GlucoseLabelFormatter(Provider<GlucoseUnitConverter> unitsProvider) {
    this.unitsProvider = unitsProvider;
  }

  /**
   * Asks the provider on every call instead of keeping one converter, so each new label uses
   * whatever converter the provider returns at that moment.
   */
  private GlucoseUnitConverter getUnits() {
    return unitsProvider.get();
  }

  @Override
  protected String createValue(Float key, String type) {
    if ("GlucoseValue".equals(type)) {
      return getUnits().formatRounded(key);
    }
    // Any other type, including null, gets an empty label.
    return "";
  }

  @Override
  public void clear() {
    super.clear();
  }

}
