/*
 * Coroutine body that passes a captured list to the overload of the playlist request's showSuccess
 * that takes a List. The same list reference is handed to every fresh instance made by create, so
 * any changes made to the list before the body runs are what showSuccess receives.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class NotifyCategoriesLoaded extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final List historyList;

    public NotifyCategoriesLoaded(PMediaMCloudPlaylistRequest playlistRequest, List historyList, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
        this.historyList = historyList;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public NotifyCategoriesLoaded(PMediaMCloudPlaylistRequest playlistRequest, List historyList) {
        this(playlistRequest, historyList, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyCategoriesLoaded(playlistRequest, historyList, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyCategoriesLoaded) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result is rethrown here, so showSuccess is skipped when the coroutine is
        // resumed with an error.
        ResultKt.throwOnFailure(result);
        playlistRequest.showSuccess(historyList);
        return Unit.INSTANCE;
    }
}
