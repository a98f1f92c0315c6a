/*
 * Tracks snapshot upload attempts and successes as counter id and instant pairs. It decides which
 * time window the next upload should cover. updateFrom compares the latest counter with the ids of
 * the last attempt and last success. It sets the state, advances the records, and always stores a
 * new attempt at the current time with id counter + 1. queryTimeToGetDataFrom then reads the state
 * to choose either the last success time or 24 hours ago. Both records must be non-null before
 * updateFrom is called.
 */
package com.pririrex.guardian.services.syvador.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.pririrex.guardian.common.time.TimeSource;

import org.joda.time.Duration;
import org.joda.time.Instant;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SnapshotRecord
{
    private RequestRecord lastAttempt;
    private RequestRecord lastSuccess;

    /**
     * Not serialized. After deserialization or construction it starts as OTHER_DEVICE_UPLOADING
     * until updateFrom sets it.
     */
    @JsonIgnore
    private State state = State.OTHER_DEVICE_UPLOADING;

    enum State
    {
        UPLOAD_SUCCESS, UPLOAD_FAIL, OTHER_DEVICE_UPLOADING
    }

    private int mostRecentTracePageIdAttempt;

    public SnapshotRecord()
    {
    }

    public SnapshotRecord(RequestRecord lastMessageRecord, RequestRecord lastUploadTime)
    {
        this.lastAttempt = lastMessageRecord;
        this.lastSuccess = lastUploadTime;
    }

    /**
     * The new attempt's id is one past the counter, for example counter 7 gives id 8. Its time is
     * the current UTC time.
     */
    private RequestRecord newAttemptAtNow(TimeSource timeSource, int id)
    {
        return new RequestRecord(id + 1, timeSource.currentTimeStamp().getUtcTime());
    }

    /**
     * The attempt check comes first, so if both records share the counter's id, the result is
     * UPLOAD_SUCCESS.
     */
    private State resolveState(int mostRecentCounter)
    {
        if (mostRecentCounter == lastAttempt.getId())
        {
            return State.UPLOAD_SUCCESS;
        }
        if (mostRecentCounter == lastSuccess.getId())
        {
            return State.UPLOAD_FAIL;
        }
        return State.OTHER_DEVICE_UPLOADING;
    }

    public RequestRecord getLastAttempt()
    {
        return lastAttempt;
    }

    public int getMostRecentTracePageIdAttempt()
    {
        return mostRecentTracePageIdAttempt;
    }

    /**
     * After a success or a failure, data is taken from the last success's instant onward. In the
     * default state, including before any updateFrom call, it is taken from 24 hours before now.
     */
    @JsonIgnore
    public Instant queryTimeToGetDataFrom(TimeSource timeSource)
    {
        switch (state)
        {
            case UPLOAD_FAIL:
            case UPLOAD_SUCCESS:
                return lastSuccess.getInstant();
            case OTHER_DEVICE_UPLOADING:
                return timeSource.currentTimeStamp().minus(Duration.standardHours(24L)).getUtcTime();
            default:
                throw new RuntimeException("Uncovered switch case");
        }
    }

    public void setMostRecentTracePageIdAttempt(int mostRecentTracePageIdAttempt)
    {
        this.mostRecentTracePageIdAttempt = mostRecentTracePageIdAttempt;
    }

    /**
     * Example with last attempt id 8 and last success id 5. With counter 8, the success becomes a
     * copy of (8, attempt time) and the attempt becomes (9, now). With counter 5, only the attempt
     * becomes (6, now). With counter 12, the success id becomes 13 but keeps its old instant, and
     * the attempt becomes (13, now).
     */
    public void updateFrom(GmCounter mostRecentCounter, TimeSource timeSource)
    {
        int counterValue = mostRecentCounter.getValue();
        state = resolveState(counterValue);
        switch (state)
        {
            case UPLOAD_SUCCESS:
                // Copied rather than shared. A later setId on lastSuccess therefore cannot change
                // lastAttempt, which is replaced next anyway.
                lastSuccess = new RequestRecord(lastAttempt.getId(), lastAttempt.getInstant());
                // fall through: a new attempt is recorded as well
            case UPLOAD_FAIL:
                lastAttempt = newAttemptAtNow(timeSource, counterValue);
                return;
            case OTHER_DEVICE_UPLOADING:
                // Changes the id in place and keeps the old success instant.
                lastSuccess.setId(counterValue + 1);
                lastAttempt = newAttemptAtNow(timeSource, counterValue);
                return;
        }
    }

    /**
     * Reflects only the most recent updateFrom call, and is false before any call.
     */
    public boolean wasSuccessful()
    {
        return state == State.UPLOAD_SUCCESS;
    }
}
