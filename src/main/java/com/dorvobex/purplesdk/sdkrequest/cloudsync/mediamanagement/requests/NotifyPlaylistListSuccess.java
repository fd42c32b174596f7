package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import io.vod.neun.SuspendFunction2;
import io.vod.neun.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that hands the captured playlist list to the playlist request's success listener
 * with code 200.
 */
public final class NotifyPlaylistListSuccess extends SuspendLambda implements SuspendFunction2 {
    public final PMediaMCloudPlaylistRequest this$0;
    public final List $playlists;

    public NotifyPlaylistListSuccess(PMediaMCloudPlaylistRequest request, List list,
                               Continuation continuation) {
        super(2, continuation);
        this$0 = request;
        $playlists = list;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public NotifyPlaylistListSuccess(PMediaMCloudPlaylistRequest request, List list) {
        this(request, list, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyPlaylistListSuccess(this$0, $playlists, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NotifyPlaylistListSuccess) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        Function2 successListener = this$0.hSuccessListener;
        // When no success listener is set, the list is dropped and nothing is reported.
        if (successListener != null) {
            // The captured list reference is passed straight through, so later changes to that
            // list are visible to the listener.
            successListener.invoke(Boxing.boxInt(200), $playlists);
        }
        return Unit.INSTANCE;
    }
}
