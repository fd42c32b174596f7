/*
 * Coroutine body that shows the default success message on the playlist request. Unlike
 * ShowSuccessWithMessage, it captures no text. The message is fetched from
 * MessageUtil.defaultSuccessMessage only when the body runs, and the body completes in one step
 * without suspending.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MessageUtil;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class ShowDefaultSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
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
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ShowDefaultSuccess) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        playlistRequest.showSuccess(MessageUtil.defaultSuccessMessage());
        return Unit.INSTANCE;
    }
}
