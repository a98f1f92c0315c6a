/*
 * A record that pairs a counter id with the instant of a request.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

import org.joda.time.Instant;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestRecord
{
    private int id;

    private Instant instant;

    /**
     * A no-argument constructor lets Jackson create the object and fill its fields directly.
     */
    public RequestRecord()
    {
    }

    public RequestRecord(int id, Instant instant)
    {
        this.id = id;
        this.instant = instant;
    }

    public int getId()
    {
        return id;
    }

    public Instant getInstant()
    {
        return instant;
    }

    /**
     * The id is the only field with a setter. SnapshotRecord uses it to change a record's id in
     * place while keeping its instant.
     */
    public void setId(int id)
    {
        this.id = id;
    }
}
