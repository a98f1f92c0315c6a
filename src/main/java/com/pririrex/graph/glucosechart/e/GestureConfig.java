/*
 * Holds the shared type priority that single taps in the plot use to pick a point; types earlier
 * in the list win over later ones, whatever the distance.
 */
package com.pririrex.graph.glucosechart.e;

import com.pririrex.graph.glucosechart.GuardianDataTypes;

public final class GestureConfig {
    public static final NearestPointFinder eventPriority = new NearestPointFinder(
            GuardianDataTypes.GLUCOSE_EVENT,
            GuardianDataTypes.CALIBRATION_EVENT,
            GuardianDataTypes.GLUCOSE_HISTORY,
            GuardianDataTypes.INSULIN_EVENT,
            GuardianDataTypes.MEAL_EVENT,
            GuardianDataTypes.EXERCISE_EVENT,
            GuardianDataTypes.OTHER_EVENT
    );
}
