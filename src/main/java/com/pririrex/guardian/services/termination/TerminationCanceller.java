/*
 * Cancels the termination check job; JobTerminationScheduler implements it.
 */
package com.pririrex.guardian.services.termination;

import android.content.Context;

public interface TerminationCanceller {

    void cancel(Context context);

}
