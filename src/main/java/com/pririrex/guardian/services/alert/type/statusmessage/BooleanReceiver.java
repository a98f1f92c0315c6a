package com.pririrex.guardian.services.alert.type.statusmessage;

import rx.l.o;

// Passes the value to NoTransMessage and returns it unchanged.
public final class BooleanReceiver
implements o {
    public static final BooleanReceiver INSTANCE;
    
    static {
        INSTANCE = new BooleanReceiver();
    }
    
    private BooleanReceiver() {}
    
    @Override
    public final Object call(Object object) {
        // A non-Boolean argument throws ClassCastException here; null passes the cast unchanged.
        object = (Boolean)object;
        NoTransMessage.access$4900((Boolean)object);
        return object;
    }
}
