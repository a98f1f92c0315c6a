/*
 * JSON model of a blood glucose event of kind "events_bg", holding the source, the entry unit and
 * the value. The short constructor fills in defaults for the source and unit.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.pririrex.guardian.services.syvador.model.type.SensorLimitPosition;
import com.pririrex.guardian.services.syvador.model.type.Unit;

import org.joda.time.DateTime;

import lombok.Setter;

@JsonAutoDetect(
  fieldVisibility = JsonAutoDetect.Visibility.ANY,
  getterVisibility = JsonAutoDetect.Visibility.NONE
)
public class SyvadorBGEvent extends Event {
  public SyvadorBGEvent(
    int version,
    DateTime time,
    long uuid,
    com.pririrex.guardian.services.syvador.model.type.Source source,
    Unit enteredAsUnits,
    Integer value
  ) {
    super("events_bg", version, time, uuid);

    this.source = source;
    this.enteredAsUnits = enteredAsUnits;
    this.value = value;
  }

  /**
   * Defaults the source to USER and the unit to MG_DL, so the value is taken as entered in mg/dL.
   */
  public SyvadorBGEvent(int version, DateTime time, long uuid, Integer value) {
    this(
      version,
      time,
      uuid,
      com.pririrex.guardian.services.syvador.model.type.Source.USER,
      Unit.MG_DL,
      value
    );
  }

  /**
   * The only field here with a setter, so it can be changed after construction.
   */
  @Setter
  private boolean calibration;

  private com.pririrex.guardian.services.syvador.model.type.Source source;

  private Integer value;

  private Unit enteredAsUnits;

  private SensorLimitPosition noValue;
}
