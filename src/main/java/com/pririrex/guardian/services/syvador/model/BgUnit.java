/*
 * Blood glucose units with two values: MGDL and MMOL_L.
 */
package com.pririrex.guardian.services.syvador.model;

public enum BgUnit {
    MGDL, MMOL_L
}
