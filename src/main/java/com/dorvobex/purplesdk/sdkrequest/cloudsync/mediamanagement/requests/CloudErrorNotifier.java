/*
 * Delivers a PSError to a callback as a PSCloudError from inside a coroutine. invoke clones the
 * lambda through create with the given completion and runs invokeSuspend once. That step builds
 * the cloud error and hands it to the callback. The body has no suspension point, so it finishes
 * in a single step.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import com.dorvobex.purplesdk.sdkmodels.PSCloudError;
import com.dorvobex.purplesdk.sdkmodels.PSError;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

public final class CloudErrorNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>
{
    public final Function1 callback;
    public final PSError error;

    public CloudErrorNotifier(Function1 mainCallback, PSError psError, Continuation continuation) {
        super(2, continuation);
        this.callback = mainCallback;
        this.error = psError;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public CloudErrorNotifier(Function1 mainCallback, PSError psError) {
        this(mainCallback, psError, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a fresh copy that keeps the callback and error and binds the new
        // continuation, so one instance can be launched more than once.
        return new CloudErrorNotifier(this.callback, this.error, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((CloudErrorNotifier)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, and the callback is then skipped.
        ResultKt.throwOnFailure(result);
        final Throwable t = this.error.getT();
        final int errorCode = this.error.getErrorCode();
        final String message;
        // The message is the throwable's localized message, or null when the error has no
        // throwable; the error code is copied in either case.
        if (t != null) {
            message = t.getLocalizedMessage();
        }
        else {
            message = null;
        }
        callback.invoke(new PSCloudError(t, errorCode, message));
        return Unit.INSTANCE;
    }
}
