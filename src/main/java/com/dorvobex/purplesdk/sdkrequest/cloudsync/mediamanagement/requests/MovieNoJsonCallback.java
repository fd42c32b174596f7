/*
 * A stateless one-argument callback that only casts its argument to String and returns Unit.
 * INSTANCE is a shared ready-made copy, and a non-String argument throws ClassCastException.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MovieNoJsonCallback extends Lambda implements Function1 {

    public static final MovieNoJsonCallback INSTANCE = new MovieNoJsonCallback();

    public MovieNoJsonCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object valueArg) {
        String value = (String) valueArg;
        return Unit.INSTANCE;
    }
}
