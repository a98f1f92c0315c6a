/*
 * Progress callbacks reporting a step number, a status code, or a thrown error.
 */
package com.pririrex.guardian.ui.activities.syvador;

public interface SyvadorListener {

    void onStepChanged(int step);

    void onError(Throwable e);

    void onStatusChanged(int status);
}
