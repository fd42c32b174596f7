/*
 * Calls the playlist request's showSuccess with a stored response from inside a coroutine. invoke
 * copies the lambda through create with the completion and runs invokeSuspend once. The body has
 * no suspension point, so the launch context decides which thread calls showSuccess.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ShowSuccessTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>
{
    public final Object response;
    public final PMediaMCloudPlaylistRequest request;

    public ShowSuccessTask(PMediaMCloudPlaylistRequest request, Object response, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.response = response;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public ShowSuccessTask(PMediaMCloudPlaylistRequest request, Object response) {
        this(request, response, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a copy that keeps the request and response and binds the new
        // continuation.
        return new ShowSuccessTask(this.request, this.response, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ShowSuccessTask)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, and showSuccess is skipped.
        ResultKt.throwOnFailure(result);
        this.request.showSuccess(this.response);
        return Unit.INSTANCE;
    }
}
