/*
 * Coroutine body that uploads a history entry through a brand-new PMediaMCloudPlaylistRequest
 * rather than an existing one. It takes the success and error listeners from the given
 * UpdateHistoryToCloudMediaBuilder, so replies from addHistoryToCloudMediaM reach whoever
 * configured the builder.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import io.vod.neun.CloudRequestBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SaveHistoryOnNewRequest extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CloudRequestBuilder history;
    public final PMediaMCloudPlaylistRequest.UpdateHistoryToCloudMediaBuilder builder;

    public SaveHistoryOnNewRequest(CloudRequestBuilder history, PMediaMCloudPlaylistRequest.UpdateHistoryToCloudMediaBuilder builder,
                                    Continuation continuation) {
        super(2, continuation);
        this.history = history;
        this.builder = builder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveHistoryOnNewRequest(this.history, this.builder, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((SaveHistoryOnNewRequest) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result is rethrown before any request is made.
        ResultKt.throwOnFailure(result);
        // Every run makes its own request object, so listeners set here do not affect any other
        // request.
        PMediaMCloudPlaylistRequest request = new PMediaMCloudPlaylistRequest();
        // The listeners are assigned before addHistoryToCloudMediaM is called, so the request
        // holds them from the start of that call. A null listener on the builder is copied as
        // null.
        request.hSuccessListener = builder.hSuccessListener;
        request.hErrorListener = builder.hErrorListener;
        request.addHistoryToCloudMediaM(this.history);
        return Unit.INSTANCE;
    }
}
