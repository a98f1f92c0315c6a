/*
 * Single action run when a dialog confirmation click arrives.
 */
package com.pririrex.guardian.ui.activities.syvador;

public interface ConfirmListener {

    void onConfirmed();
}
