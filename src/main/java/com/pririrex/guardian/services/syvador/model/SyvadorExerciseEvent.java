/*
 * JSON model of an exercise event of kind "events_exercise", holding the workout intensity and
 * duration given at construction.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.WorkoutIntensity;

import org.joda.time.DateTime;

@JsonAutoDetect(
  fieldVisibility = JsonAutoDetect.Visibility.ANY,
  getterVisibility = JsonAutoDetect.Visibility.NONE
)
public class SyvadorExerciseEvent extends Event {
  public SyvadorExerciseEvent(
    int version,
    DateTime time,
    long uuid,
    WorkoutIntensity intensity,
    long duration
  ) {
    // Time and uuid go to Event, which formats the time.
    super("events_exercise", version, time, uuid);

    this.intensity = intensity;
    this.duration = duration;
  }

  private WorkoutIntensity intensity;

  private long duration;
}
