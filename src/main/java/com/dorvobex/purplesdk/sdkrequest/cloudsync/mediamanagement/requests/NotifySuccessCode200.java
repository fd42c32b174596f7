/*
 * A coroutine body that tells the playlist request's success listener that the call succeeded,
 * passing SUCCESS_OK with an empty string. create makes a fresh copy bound to the given
 * continuation, and invoke runs that copy at once.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;

public final class NotifySuccessCode200 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest request;

    public NotifySuccessCode200(PMediaMCloudPlaylistRequest request, Continuation continuation) {
        super(2, continuation);
        this.request = request;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public NotifySuccessCode200(PMediaMCloudPlaylistRequest request) {
        // The continuation is null here; create supplies the real one when the coroutine is
        // started.
        this(request, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifySuccessCode200(this.request, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((NotifySuccessCode200) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure result before the listener is reached.
        ResultKt.throwOnFailure(result);
        Function2 listener = this.request.hSuccessListener;
        // Without a listener set, the body does nothing.
        if (listener != null) {
            // The second argument is always the empty string, so listeners get no payload from
            // this body.
            listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), "");
        }
        return Unit.INSTANCE;
    }
}
