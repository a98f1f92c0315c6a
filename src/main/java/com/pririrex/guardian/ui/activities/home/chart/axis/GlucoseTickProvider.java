/*
 * Supplies the glucose-axis tick positions for the chart renderer: evenly spaced ticks from one
 * step up to the axis size, with the step chosen by the display unit set in AlertSettings.
 */
package com.pririrex.guardian.ui.activities.home.chart.axis;

import app.data.AlertSettings;

import com.pririrex.graph.glucosechart.render.TickValueSource;
import com.pririrex.guardian.common.units.GlucoseUnit;

import java.util.HashSet;
import java.util.Set;

public class GlucoseTickProvider implements TickValueSource {

  private final AlertSettings settings;

  public GlucoseTickProvider(AlertSettings settings) {
    this.settings = settings;
  }

  private float getTickStep() {
    // The step is 50 when the display unit is mgdL and 45.04 for any other unit; the unit is read
    // on every call.
    return settings.getGlucoseDisplayUnits() == GlucoseUnit.mgdL ? 50f : 45.04f;
  }

  @Override
  public Iterable<Float> getTickValues(float size) {
    Set<Float> values = new HashSet<>();

    float step = getTickStep();
    // the last tick is clamped to the size itself
    for (float tick = step; tick < size + step; tick += step) {
      values.add(tick > size ? size : tick);
    }
    return values;
  }

}
