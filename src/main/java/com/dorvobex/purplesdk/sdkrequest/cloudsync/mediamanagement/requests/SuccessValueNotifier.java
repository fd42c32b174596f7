package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ne4;
import io.vod.neun.tmb;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Passes an arbitrary value to the success listener under code 15, the same code
 * CloudListSuccessNotifier uses.
 */
public final class SuccessValueNotifier extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest request;
    public final Object value;

    public SuccessValueNotifier(PMediaMCloudPlaylistRequest request, Object value, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.value = value;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public SuccessValueNotifier(PMediaMCloudPlaylistRequest request, Object value) {
        this(request, value, null);
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new SuccessValueNotifier(request, value, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((SuccessValueNotifier) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        Function2 listener = request.hSuccessListener;
        // With no success listener set, the value is dropped and nothing is reported.
        if (listener != null) {
            listener.invoke(Boxing.boxInt(15), value);
        }
        return Unit.INSTANCE;
    }
}
