/*
 * Reports success to the playlist request's success listener from inside a coroutine. The
 * collected result arrives through a shared Ref.ObjectRef, and invokeSuspend reads its element
 * only when the coroutine runs. A value written into the ref after construction but before
 * execution is therefore the one delivered. create and invoke follow the same copy-then-run
 * pattern as the other suspend lambdas here.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class SuccessNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>
{
    /**
     * A shared holder; this class only reads element and never writes it.
     */
    public final Ref.ObjectRef resultRef;
    public final PMediaMCloudPlaylistRequest request;

    public SuccessNotifier(PMediaMCloudPlaylistRequest request, Ref.ObjectRef resultRef) {
        this(request, resultRef, null);
    }

    public SuccessNotifier(PMediaMCloudPlaylistRequest request, Ref.ObjectRef resultRef, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.resultRef = resultRef;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuccessNotifier(this.request, this.resultRef, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SuccessNotifier)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // The listener is read when the coroutine runs, not when it is built; if it is unset at
        // that moment, the result is dropped with no other report.
        Function2 hSuccessListener = this.request.hSuccessListener;
        if (hSuccessListener != null) {
            // Reports HTTP 200 together with the collected result
            hSuccessListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), this.resultRef.element);
        }
        return Unit.INSTANCE;
    }
}
