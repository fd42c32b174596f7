/*
 * Provides one shared no-argument function that does nothing and returns Unit, for callers that
 * need a callback but no action.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyCallback extends Lambda implements Function0
{
    public static final EmptyCallback instance;
    
    public EmptyCallback() {
        super(0);
    }
    
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
    
    static {
        // Created once, when the class loads.
        instance = new EmptyCallback();
    }
}
