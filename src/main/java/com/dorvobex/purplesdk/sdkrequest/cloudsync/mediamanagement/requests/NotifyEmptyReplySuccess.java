/*
 * Coroutine body that reports success to the playlist request's success listener with status 200
 * and an empty message. It runs in one step with no suspension point. Each launch goes through
 * invoke, which builds a fresh copy via create and starts it with Unit.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

public final class NotifyEmptyReplySuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public NotifyEmptyReplySuccess(PMediaMCloudPlaylistRequest playlistRequest, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public NotifyEmptyReplySuccess(PMediaMCloudPlaylistRequest playlistRequest) {
        this(playlistRequest, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyEmptyReplySuccess(playlistRequest, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyEmptyReplySuccess) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the result passed in is a failure, so a failed run does not reach the
        // listener.
        ResultKt.throwOnFailure(result);
        // The listener is read when the body runs, not at capture time; if it is null, nothing is
        // reported.
        Function2 successListener = playlistRequest.hSuccessListener;
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), "");
        }
        return Unit.INSTANCE;
    }
}
