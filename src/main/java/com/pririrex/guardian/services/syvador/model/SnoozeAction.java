/*
 * Snooze action whose duration reaches JSON through field access, because the annotation hides
 * getters from Jackson.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SnoozeAction extends Action {

    private int duration;

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
