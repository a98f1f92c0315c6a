package com.pririrex.guardian.ui.common;

/**
 * Provides ability to refresh updated state.
 */
public interface Refreshable {

    /**
     * No arguments are passed, so implementations must re-read whatever changed.
     */
    void refresh();
}
