/*
 * Common base for the JSON models: each carries a kind string and a version. Jackson reads the
 * fields directly and leaves out null fields.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class Base {
    /**
     * Shared version constant; the constructors here take their version as a parameter instead.
     */
    public static final int VERSION = 0;

    private String kind;

    private int version;

    /**
     * Subclasses pass in their fixed kind label.
     */
    public Base(String kind, int version) {
        this.kind = kind;
        this.version = version;
    }

}
