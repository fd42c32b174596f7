/*
 * Coroutine body that gives the playlist request's success listener status 200 and an empty
 * message, the same report NotifyEmptyReplySuccess makes. It captures only the request, which create
 * copies into a new instance for each run. invokeSuspend finishes in one step with no suspension.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

public final class NotifyPlaylistBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public NotifyPlaylistBlock(PMediaMCloudPlaylistRequest playlistRequest, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public NotifyPlaylistBlock(PMediaMCloudPlaylistRequest playlistRequest) {
        this(playlistRequest, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyPlaylistBlock(playlistRequest, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyPlaylistBlock) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // Fetched when the body runs, so whatever listener is set at that moment is the one
        // called; if it is null, nothing is reported.
        Function2 successListener = playlistRequest.hSuccessListener;
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), "");
        }
        return Unit.INSTANCE;
    }
}
