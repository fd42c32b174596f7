/*
 * Coroutine block that reads the playlist request's hSuccessListener when it runs and calls it
 * with PSSuccessCode.SUCCESS_ADDED_TO_FAV and an empty string. create makes a fresh copy bound to
 * a new completion, and invoke runs that copy at once, so a single instance can be started more
 * than once. The body never suspends, and it does nothing if no listener is set.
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

/**
 * Coroutine block that passes code 13 and an empty string to the success listener.
 */
public final class EmptySuccessNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public EmptySuccessNotifier(PMediaMCloudPlaylistRequest playlistRequest, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public EmptySuccessNotifier(PMediaMCloudPlaylistRequest playlistRequest) {
        this(playlistRequest, null);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        EmptySuccessNotifier lambda = new EmptySuccessNotifier(playlistRequest, completion);
        return lambda;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // invoke makes a fresh block for the completion and runs it with Unit.INSTANCE.
        return ((EmptySuccessNotifier) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown here, so the listener is not called in that case.
        ResultKt.throwOnFailure(result);
        // The listener is read when the block runs, not when it is built, so a listener set in
        // between is the one that gets called.
        Function2 successListener = playlistRequest.hSuccessListener;
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_ADDED_TO_FAV), "");
        }
        return Unit.INSTANCE;
    }
}
