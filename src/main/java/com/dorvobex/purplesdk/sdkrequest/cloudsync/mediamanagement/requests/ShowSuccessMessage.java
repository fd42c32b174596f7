/*
 * A coroutine body that, when run, calls showSuccess on the playlist request with an empty string.
 * create rebuilds it for a given continuation, and invoke runs the rebuilt copy with Unit as its
 * result.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class ShowSuccessMessage extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest request;

    public ShowSuccessMessage(PMediaMCloudPlaylistRequest request, Continuation continuation) {
        super(2, continuation);
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowSuccessMessage(this.request, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ShowSuccessMessage) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result rethrows before showSuccess is reached.
        ResultKt.throwOnFailure(result);
        // Called unconditionally, with no listener check like the one in the Notify bodies.
        this.request.showSuccess("");
        return Unit.INSTANCE;
    }
}
