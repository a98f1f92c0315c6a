package com.pririrex.guardian.ui.activities.menu;

/**
 * Interface implemented by classes that update and set up a toolbar's information.
 * <br/>
 * <b>Usage:</b>
 * <i>toolbarSetup.apply();</i>
 */
public interface ToolbarSetup
{
    /**
     * Pushes the prepared content onto the toolbar; called by the owning screen.
     */
    void apply();
}
