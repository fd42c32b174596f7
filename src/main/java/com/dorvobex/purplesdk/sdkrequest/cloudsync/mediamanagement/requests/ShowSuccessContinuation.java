/*
 * Coroutine body that passes a captured response object to the playlist request's showSuccess.
 * create rebinds the same request and response to a new completion. invoke runs that instance's
 * body immediately with Unit, so the body never suspends. A failed incoming result is rethrown
 * before showSuccess is reached.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShowSuccessContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final Object response;

    public ShowSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, Object response, Continuation completion) {
        super(2, completion);
        this.playlistRequest = playlistRequest;
        this.response = response;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public ShowSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, Object response) {
        this(playlistRequest, response, null);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ShowSuccessContinuation(this.playlistRequest, this.response, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ShowSuccessContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);

        // response is forwarded as any Object, including null; how it is presented is up to
        // showSuccess.
        playlistRequest.showSuccess(response);

        return Unit.INSTANCE;
    }

}
