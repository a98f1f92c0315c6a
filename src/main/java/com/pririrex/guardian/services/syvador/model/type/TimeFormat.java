/*
 * Choice of a 12- or 24-hour clock. getLabel returns the constant name, for example HR_24.
 */
package com.pririrex.guardian.services.syvador.model.type;

public enum TimeFormat {
    HR_24, HR_12;

    public String getLabel() {
        return name();
    }
}
