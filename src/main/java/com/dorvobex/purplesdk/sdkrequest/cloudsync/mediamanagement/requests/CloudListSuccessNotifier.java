/*
 * Delivers a list result to the playlist request's success listener as a coroutine block. create
 * makes a fresh copy bound to the given continuation, and invoke builds that copy and runs its
 * body straight away. invokeSuspend reports the items under SUCCESS_GET_ALL_FAV.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.coroutines.CoroutineScope;

public final class CloudListSuccessNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest request;
    public final List items;

    public CloudListSuccessNotifier(PMediaMCloudPlaylistRequest request, List items, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.items = items;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public CloudListSuccessNotifier(PMediaMCloudPlaylistRequest request, List items) {
        this(request, items, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CloudListSuccessNotifier(request, items, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((CloudListSuccessNotifier) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the block was started with a failed result, so the listener is not called
        // with items after a failure.
        ResultKt.throwOnFailure(result);
        Function2 listener = request.hSuccessListener;
        // With no success listener registered, the items are dropped and the block still completes
        // with Unit.
        if (listener != null) {
            listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_GET_ALL_FAV), items);
        }
        return Unit.INSTANCE;
    }
}
