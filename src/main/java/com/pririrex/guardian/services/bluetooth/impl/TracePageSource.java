/*
 * Declares a source that emits DataRecordPacket trace pages starting from a given page id, plus a
 * factory that creates one from an RxBleConnection.
 */
package com.pririrex.guardian.services.bluetooth.impl;

import com.pririrex.guardian.services.bluetooth.gst.glucos.packets.DataRecordPacket;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;

public interface TracePageSource
{
    Observable<DataRecordPacket> requestTracePages(int pageId);

    interface TracePageSourceFactory
    {
        TracePageSource create(RxBleConnection bleClient);
    }
}
