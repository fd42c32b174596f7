/*
 * Coroutine block that, when run, hands the stored subtitle list to the playlist request's
 * showSuccess. create builds a new block with the same request and list for a given continuation,
 * and invoke runs that block at once with Unit.INSTANCE. The body does not suspend.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that passes the list to showSuccess.
 */
public final class ShowSubtitlesSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final List subtitles;

    public ShowSubtitlesSuccess(PMediaMCloudPlaylistRequest playlistRequest, List list, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
        this.subtitles = list;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored, and every copy shares the same list reference.
        return new ShowSubtitlesSuccess(playlistRequest, subtitles, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // invoke always runs the body with Unit.INSTANCE as the starting result.
        return ((ShowSubtitlesSuccess) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume rethrows before showSuccess, so the list is only shown on a successful
        // start.
        ResultKt.throwOnFailure(result);
        playlistRequest.showSuccess(subtitles);
        return Unit.INSTANCE;
    }

}
