/*
 * Calibration states, each tied to the string resource id for its display text, which
 * getTranslationId returns for lookup.
 */
package com.pririrex.guardian.storage.model;

import com.pririrex.diabetes.guardianconnect.R;

public enum CalibrationStatus
{
	ACCEPTED(R.string.LS_Calibration_Accepted),
	REJECTED(R.string.LS_Calibration_Rejected),
	NOT_CALCULATED(R.string.LS_Calibration_CantCalibrate),
	CALIBRATING(R.string.LS_Calibration_Pending);

	private final int translationId;

	CalibrationStatus(int translationId)
	{
		this.translationId = translationId;
	}

	public int getTranslationId()
	{
		return translationId;
	}
}
