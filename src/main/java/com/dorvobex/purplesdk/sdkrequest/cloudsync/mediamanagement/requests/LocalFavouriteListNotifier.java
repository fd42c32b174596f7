/*
 * Hands a list of favourites to request.showSuccess from inside a coroutine block. create binds a
 * fresh copy to the given continuation, and invoke runs that copy at once with Unit as its result,
 * so the body executes without suspending.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

public final class LocalFavouriteListNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest request;
    public final List items;

    public LocalFavouriteListNotifier(PMediaMCloudPlaylistRequest request, List items, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LocalFavouriteListNotifier(request, items, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((LocalFavouriteListNotifier) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed start result is rethrown here, so showSuccess is reached only after a
        // successful start.
        ResultKt.throwOnFailure(result);
        // The list is passed on as given; this block does not check it for null or emptiness.
        request.showSuccess(items);
        return Unit.INSTANCE;
    }
}
