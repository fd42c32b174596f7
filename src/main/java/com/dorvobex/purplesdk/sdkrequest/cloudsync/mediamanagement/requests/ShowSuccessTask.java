package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import io.vod.neun.SuspendFunction2;
import io.vod.neun.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A suspend step that passes the stored result to the playlist request's showSuccess.
 */
public final class ShowSuccessTask extends SuspendLambda implements SuspendFunction2
{
    public final Object $result;
    public final PMediaMCloudPlaylistRequest this$0;

    public ShowSuccessTask(PMediaMCloudPlaylistRequest pMediaMCloudPlaylistRequest, Object o, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pMediaMCloudPlaylistRequest;
        this.$result = o;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public ShowSuccessTask(PMediaMCloudPlaylistRequest pMediaMCloudPlaylistRequest, Object o) {
        this(pMediaMCloudPlaylistRequest, o, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowSuccessTask(this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        return ((ShowSuccessTask)this.create((CoroutineScope)scopeArg, (Continuation)continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the coroutine resumed with a failure, this rethrows and showSuccess is not reached.
        ResultKt.throwOnFailure(result);
        this.this$0.showSuccess(this.$result);
        return Unit.INSTANCE;
    }
}
