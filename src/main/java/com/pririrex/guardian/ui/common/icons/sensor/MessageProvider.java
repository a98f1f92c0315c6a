/*
 * Supplies a text message; the sensor status views implement it.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

public interface MessageProvider
{
   String getMessage();
}
