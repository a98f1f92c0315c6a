package com.pririrex.guardian.services.alert.type.statusmessage;

import rx.functions.Func1;

// Returns the value unchanged, so as a filter it passes true values (NoTransMessage.whenTrue).
public final class BooleanReceiver
implements Func1<Boolean, Boolean> {
    public static final BooleanReceiver INSTANCE;
    
    static {
        INSTANCE = new BooleanReceiver();
    }
    
    private BooleanReceiver() {}
    
    @Override
    public final Boolean call(Boolean object) {
        // null passes unchanged; a filter then fails on unboxing it.
        return object;
    }
}
