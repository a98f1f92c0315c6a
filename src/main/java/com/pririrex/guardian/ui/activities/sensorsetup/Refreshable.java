/*
 * Lets a hosted fragment handle back by refreshing itself.
 */
package com.pririrex.guardian.ui.activities.sensorsetup;

public interface Refreshable {

    void refresh();
}
