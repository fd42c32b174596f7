/*
 * Coroutine body that passes a captured playlist list to the playlist request's success listener
 * with SUCCESS_OK. The two-argument constructor is the form handed to a launcher. create makes a
 * fresh copy with the same request and list for each continuation, and invoke then runs
 * invokeSuspend to completion in one pass.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

public final class NotifyPlaylistListSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest request;
    public final List playlists;

    public NotifyPlaylistListSuccess(PMediaMCloudPlaylistRequest request, List list,
                               Continuation continuation) {
        super(2, continuation);
        this.request = request;
        // The list is stored and later passed on as given, including null; this constructor does
        // not copy it.
        playlists = list;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public NotifyPlaylistListSuccess(PMediaMCloudPlaylistRequest request, List list) {
        this(request, list, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyPlaylistListSuccess(this.request, playlists, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyPlaylistListSuccess) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result is rethrown before the listener is called.
        ResultKt.throwOnFailure(result);
        Function2 successListener = this.request.hSuccessListener;
        // A missing listener means the list is dropped without any error.
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), playlists);
        }
        return Unit.INSTANCE;
    }
}
