package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.BoxingUtil;
import io.vod.neun.Continuation;
import io.vod.neun.CoroutineScope;
import io.vod.neun.CoroutineSingletons;
import io.vod.neun.Ref;
import io.vod.neun.ResultUtil;
import io.vod.neun.SuspendFunction2;
import io.vod.neun.SuspendLambda;
import io.vod.neun.Unit;

/**
 * A suspend step that reports success to the playlist request's success listener.
 */
public final class SuccessNotifier extends SuspendLambda implements SuspendFunction2
{
    public final Ref.ObjectRef $result;
    public final PMediaMCloudPlaylistRequest this$0;

    public SuccessNotifier(PMediaMCloudPlaylistRequest pMediaMCloudPlaylistRequest, Ref.ObjectRef resultRef, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pMediaMCloudPlaylistRequest;
        this.$result = resultRef;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuccessNotifier(this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        return ((SuccessNotifier)this.create((CoroutineScope)scopeArg, (Continuation)continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSingletons.getCoroutineSuspended();
        // If the coroutine resumed with a failure, this rethrows and the listener is never called.
        ResultUtil.throwOnFailure(result);
        // The listener is optional, and with none set the result is dropped. The reference's
        // element is read now, not at construction, so the latest value set into it is reported.
        SuspendFunction2 hSuccessListener = this.this$0.hSuccessListener;
        if (hSuccessListener != null) {
            // Reports HTTP 200 together with the collected result
            hSuccessListener.invoke(BoxingUtil.boxInt(200), this.$result.element);
        }
        return Unit.INSTANCE;
    }
}
