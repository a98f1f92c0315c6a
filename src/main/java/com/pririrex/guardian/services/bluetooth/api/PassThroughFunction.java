/*
 * Singleton switchMap selector that returns each inner Observable unchanged; subscribeNotification
 * uses it to flatten notification streams into plain byte arrays.
 */
package com.pririrex.guardian.services.bluetooth.api;

import rx.Observable;
import rx.functions.Func1;

public final class PassThroughFunction implements Func1<Observable<byte[]>, Observable<byte[]>>
{
    public static final PassThroughFunction INSTANCE = new PassThroughFunction();

    private PassThroughFunction() {}

    @SuppressWarnings("unchecked")
    @Override
    public Observable<byte[]> call(Observable<byte[]> o)
    {
        return GattServiceBase.passThrough(o);
    }
}
