/*
 * Shows a success message through request.showSuccess from within a coroutine block. create binds
 * a fresh copy with the same request and message to the given continuation, and invoke runs that
 * copy immediately with Unit, so the body completes in one step.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

public final class SuccessMessageNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest request;
    public final String message;

    public SuccessMessageNotifier(PMediaMCloudPlaylistRequest request, String message) {
        this(request, message, null);
    }

    public SuccessMessageNotifier(PMediaMCloudPlaylistRequest request, String message, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuccessMessageNotifier(request, message, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SuccessMessageNotifier) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure passed as the start result is rethrown, so showSuccess is skipped after a
        // failed start.
        ResultKt.throwOnFailure(result);
        // The message is forwarded unchanged, including when it is null.
        request.showSuccess(message);
        return Unit.INSTANCE;
    }
}
