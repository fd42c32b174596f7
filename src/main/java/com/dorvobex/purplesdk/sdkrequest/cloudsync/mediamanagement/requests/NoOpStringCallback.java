/*
 * Single-argument callback that ignores its argument and returns Unit; INSTANCE is a shared
 * do-nothing listener.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NoOpStringCallback extends Lambda implements Function1 {

    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    public NoOpStringCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object paramArg) {
        // The cast still throws ClassCastException for non-String input.
        String param = (String) paramArg;
        return Unit.INSTANCE;
    }
}
