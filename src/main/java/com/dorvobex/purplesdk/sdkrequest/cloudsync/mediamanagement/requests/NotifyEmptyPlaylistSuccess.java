/*
 * Coroutine body that reports a fixed success code 13, with an empty string, to the playlist
 * request's success listener. Each start goes through create, which copies the captured request
 * into a fresh instance bound to the new continuation. invokeSuspend then runs once, since the
 * body has no suspension point.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

public final class NotifyEmptyPlaylistSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest request;

    public NotifyEmptyPlaylistSuccess(PMediaMCloudPlaylistRequest request, Continuation continuation) {
        super(2, continuation);
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyEmptyPlaylistSuccess(this.request, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyEmptyPlaylistSuccess) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown here, before the listener is touched.
        ResultKt.throwOnFailure(result);
        Function2 successListener = this.request.hSuccessListener;
        // With no listener set, the coroutine finishes silently.
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(13), "");
        }
        return Unit.INSTANCE;
    }
}
