/*
 * Lists the exercise intensities, each with a compact label resource and a full label resource.
 */
package com.pririrex.guardian.storage.model.event;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;

public enum RunningIntensity
{
    LOW(R.string.LS_ExerciseEvent_LowIntensityCompact, R.string.LS_ExerciseEvent_LowIntensity),
    MEDIUM(R.string.LS_ExerciseEvent_MediumIntensityCompact, R.string.LS_ExerciseEvent_MediumIntensity),
    HIGH(R.string.LS_ExerciseEvent_HighIntensityCompact, R.string.LS_ExerciseEvent_HighIntensity);

    private int compactIntensity;
    private final int intensityId;

    RunningIntensity(int compactIntensityId, int intensityId)
    {
        this.compactIntensity = compactIntensityId;
        this.intensityId = intensityId;
    }

    /**
     * Resolves the compact label through the application instance. The full label is returned only
     * as a resource id, for callers to resolve.
     */
    public String getCompactIntensity()
    {
        return GuardianApplication.getInstance().getString(compactIntensity);
    }

    public int getIntensityId()
    {
        return intensityId;
    }
}
