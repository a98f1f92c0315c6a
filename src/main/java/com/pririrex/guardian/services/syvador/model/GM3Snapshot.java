/*
 * A snapshot object serialized from its fields. It holds a formatted capture time, source,
 * settings, an optional history of any Base subtypes and optional trace data. Only history and
 * traceData can change after construction, and both are omitted when left null.
 */
package com.pririrex.guardian.services.syvador.model;

import app.connectivity.DateTimeFormats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

import org.joda.time.DateTime;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GM3Snapshot extends Base
{
    private final String time;
    private final Source source;
    /**
     * Typed as Base so any message subtype, such as the alert or periodic classes, can sit in one
     * history array.
     */
    private Base[] history;
    private final Settings settings;
    private String traceData;

    public GM3Snapshot(int id, Source source, Settings settings, DateTime time)
    {
        super("gm3_snapshot", id);
        this.source = source;
        this.settings = settings;
        // The time is formatted to a string once at construction.
        this.time = DateTimeFormats.formatDateTime(time);
    }

    public void setHistory(Base... history)
    {
        this.history = history;
    }

    public void setTraceData(String traceData)
    {
        this.traceData = traceData;
    }
}
