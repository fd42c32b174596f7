/*
 * Coroutine body that hands a fixed success message to the playlist request's showSuccess. The
 * request and message are captured at construction and copied into every fresh instance made by
 * create, so each launch runs its own copy. The body has no suspension point and finishes in a
 * single step.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class ShowSuccessWithMessage extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final String successMessage;

    public ShowSuccessWithMessage(PMediaMCloudPlaylistRequest playlistRequest, String successMessage, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
        this.successMessage = successMessage;
    }

    /**
     * Ignores the value argument; only the captured request, the message and the new continuation
     * are carried over.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowSuccessWithMessage(playlistRequest, successMessage, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ShowSuccessWithMessage) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        playlistRequest.showSuccess(successMessage);
        return Unit.INSTANCE;
    }
}
