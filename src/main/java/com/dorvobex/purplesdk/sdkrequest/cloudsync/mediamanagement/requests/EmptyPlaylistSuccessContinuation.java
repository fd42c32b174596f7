/*
 * Coroutine body that reports a success with no payload to the playlist request's success
 * listener. create copies the captured request into a fresh instance bound to a completion. invoke
 * builds one and runs its body directly with Unit. invokeSuspend checks the incoming result and
 * then calls hSuccessListener with PSSuccessCode.SUCCESS_OK and an empty string. The body never
 * suspends.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.coroutines.CoroutineScope;

public final class EmptyPlaylistSuccessContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest playlistRequest;

    public EmptyPlaylistSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, Continuation completion) {
        super(2, completion);
        this.playlistRequest = playlistRequest;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public EmptyPlaylistSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest) {
        this(playlistRequest, null);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the captured request is carried over.
        return new EmptyPlaylistSuccessContinuation(this.playlistRequest, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((EmptyPlaylistSuccessContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed Result passed in is rethrown here, so the listener is not called for it.
        ResultKt.throwOnFailure(result);

        // The listener is read when the body runs, not at construction, so a listener set or
        // cleared in between is the one used; a null listener makes this a no-op.
        Function2 successListener = playlistRequest.hSuccessListener;
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), "");
        }

        return Unit.INSTANCE;
    }

}
