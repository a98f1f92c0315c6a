/*
 * Starts the termination timer with a delay in milliseconds; TerminationTimerStarter implements
 * it.
 */
package com.pririrex.guardian.services.termination;

import android.content.Context;

public interface TimerStarter {

    void startTimer(Context context, long delay);
}
