/*
 * Who started an action. With no JsonValue method, Jackson writes the constant name.
 */
package com.pririrex.guardian.services.syvador.model.type;

public enum ActionInitiator {
    UNKNOWN,
    USER,
    AUTO,
    OTHER
}
