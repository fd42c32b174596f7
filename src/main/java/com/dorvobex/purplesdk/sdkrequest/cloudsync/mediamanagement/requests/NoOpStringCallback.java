package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.o06;
import io.vod.neun.xd4;
import kotlin.Unit;

/**
 * Accepts a string and ignores it; INSTANCE is the shared instance.
 */
public final class NoOpStringCallback extends o06 implements xd4 {

    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    public NoOpStringCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-String argument throws ClassCastException; null passes.
        String param = (String) p1;
        return Unit.INSTANCE;
    }
}
