package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ne4;
import io.vod.neun.tmb;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows a fixed success message on the request when run. The message is captured at construction
 * and never changes.
 */
public final class SuccessMessageNotifier extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest request;
    public final String message;

    public SuccessMessageNotifier(PMediaMCloudPlaylistRequest request, String message) {
        this(request, message, null);
    }

    public SuccessMessageNotifier(PMediaMCloudPlaylistRequest request, String message, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.message = message;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new SuccessMessageNotifier(request, message, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each call builds a fresh instance through create, so runs do not share continuation
        // state.
        return ((SuccessMessageNotifier) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        request.showSuccess(message);
        return Unit.INSTANCE;
    }
}
