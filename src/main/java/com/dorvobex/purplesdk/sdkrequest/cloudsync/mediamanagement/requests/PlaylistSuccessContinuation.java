/*
 * Coroutine body that hands a list of items to the playlist request's success listener. The
 * captured list is passed on unchanged, with PSSuccessCode.SUCCESS_OK as the code. create builds a
 * copy bound to a completion, and invoke runs that copy's body straight away with Unit, so the
 * body never suspends.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.coroutines.CoroutineScope;

public final class PlaylistSuccessContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final List items;

    public PlaylistSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, List items, Continuation completion) {
        super(2, completion);
        this.playlistRequest = playlistRequest;
        this.items = items;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public PlaylistSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, List items) {
        this(playlistRequest, items, null);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; the same request and list reference move to the new
        // instance.
        return new PlaylistSuccessContinuation(this.playlistRequest, this.items, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((PlaylistSuccessContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed Result passed in is rethrown here, and the listener is skipped.
        ResultKt.throwOnFailure(result);

        Function2 successListener = playlistRequest.hSuccessListener;
        if (successListener != null) {
            // The list reference is passed as held, so changes made to it before this runs are
            // visible to the listener; a null listener skips the call.
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), this.items);
        }
        return Unit.INSTANCE;
    }

}
