package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Hands a stored result to showSuccess unchanged.
 */
public final class ShowSuccessContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final Object result;

    public ShowSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, Object result, Continuation completion) {
        super(2, completion);
        this.playlistRequest = playlistRequest;
        this.result = result;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public ShowSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, Object result) {
        this(playlistRequest, result, null);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; each run gets a fresh copy holding the same request and
        // result.
        return new ShowSuccessContinuation(this.playlistRequest, this.result, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ShowSuccessContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);

        playlistRequest.showSuccess(result);

        return Unit.INSTANCE;
    }

}
