/*
 * Coroutine body that shows the default success message on the playlist request. Unlike
 * ShowSuccessWithMessage, it captures no text. The message is fetched from
 * MessageUtil.defaultSuccessMessage only when the body runs, and the body completes in one step
 * without suspending.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MessageUtil;
import io.vod.neun.SuspendFunction2;
import io.vod.neun.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class ShowDefaultSuccess extends SuspendLambda implements SuspendFunction2 {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public ShowDefaultSuccess(PMediaMCloudPlaylistRequest playlistRequest, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
    }

    /**
     * The value argument is dropped; each run gets a new instance holding the same request.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowDefaultSuccess(playlistRequest, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowDefaultSuccess) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        playlistRequest.showSuccess(MessageUtil.defaultSuccessMessage());
        return Unit.INSTANCE;
    }
}
