/*
 * A coroutine body that passes a message to the playlist request's success listener with the
 * SUCCESS_DELETED_TO_FAV code. create rebuilds it with the same request and message for the given
 * continuation. invoke runs that rebuilt copy with Unit as its result.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;

public final class NotifySuccessWithMessage extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest request;

    public final String message;

    public NotifySuccessWithMessage(PMediaMCloudPlaylistRequest request, String message, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.message = message;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public NotifySuccessWithMessage(PMediaMCloudPlaylistRequest request, String message) {
        // Leaves the continuation null; create binds the real one when the coroutine starts.
        this(request, message, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifySuccessWithMessage(this.request, this.message, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((NotifySuccessWithMessage) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result rethrows here, before the listener runs.
        ResultKt.throwOnFailure(result);
        Function2 listener = this.request.hSuccessListener;
        // If no listener is set, the message is dropped.
        if (listener != null) {
            // Unlike the sibling bodies, this one reports SUCCESS_DELETED_TO_FAV rather than
            // SUCCESS_OK.
            listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_DELETED_TO_FAV), this.message);
        }
        return Unit.INSTANCE;
    }
}
