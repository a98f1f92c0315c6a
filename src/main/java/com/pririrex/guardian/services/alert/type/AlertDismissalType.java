/*
 * Three constants for dismissal kinds; the enum holds no data or behavior.
 */
package com.pririrex.guardian.services.alert.type;

public enum AlertDismissalType {

    AUTOCLEAR, USER, OTHER
}
