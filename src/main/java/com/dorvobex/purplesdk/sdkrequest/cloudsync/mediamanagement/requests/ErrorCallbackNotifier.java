package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.Continuation;
import io.vod.neun.CoroutineScope;
import io.vod.neun.CoroutineSingletons;
import io.vod.neun.MainCallback;
import io.vod.neun.ResultUtil;
import io.vod.neun.SuspendFunction2;
import io.vod.neun.SuspendLambda;
import io.vod.neun.Unit;

/**
 * A suspend step that delivers a stored exception to a callback. The exception is passed as is,
 * not wrapped as a cloud error.
 */
public final class ErrorCallbackNotifier extends SuspendLambda implements SuspendFunction2
{
    public final MainCallback $callback;
    public final Exception $error;

    public ErrorCallbackNotifier(MainCallback mainCallback, Exception ex, Continuation continuation) {
        super(2, continuation);
        this.$callback = mainCallback;
        this.$error = ex;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ErrorCallbackNotifier(this.$callback, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        return ((ErrorCallbackNotifier)this.create((CoroutineScope)scopeArg, (Continuation)continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSingletons.getCoroutineSuspended();
        // If the coroutine resumed with a failure, this rethrows and the callback is not called.
        ResultUtil.throwOnFailure(result);
        this.$callback.invoke(this.$error);
        return Unit.INSTANCE;
    }
}
