/*
 * Shared function for the zip in bondObservable's retryWhen. It pairs each error with its attempt
 * number and returns the number after passing both to access$5000.
 */
package com.pririrex.guardian.services.bluetooth.gst.device;

import rx.functions.Func2;

public final class RetryCounterFunc implements Func2<Throwable, Integer, Integer> {
    public final static RetryCounterFunc INSTANCE = new RetryCounterFunc();
    /**
     * The private constructor keeps INSTANCE as the only instance; it holds no state.
     */
    private RetryCounterFunc() { }

    @Override
    public Integer call(Throwable error, Integer counter) {
        GSTDeviceImpl.access$5000(error, counter);
        return counter;
    }
}
