/*
 * Function that takes a PSError and launches a ReportErrorRequest on the playlist request's
 * dbScope, carrying the stored error callback and that error, and then returns at once. The error
 * callback therefore runs later in that scope, not in the thread that reported the error.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PSError;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Passes an error on to the error callback on the database scope.
 */
public final class ErrorForwarder extends Lambda implements Function1 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final Function1 errorCallback;

    public ErrorForwarder(PMediaMCloudPlaylistRequest playlistRequest, Function1 errorCallback) {
        super(1);
        this.playlistRequest = playlistRequest;
        this.errorCallback = errorCallback;
    }

    @Override
    public final Object invoke(Object errorArg) {
        PSError error = (PSError) errorArg;
        // A null error throws here, before anything is launched.
        Intrinsics.checkNotNullParameter(error, "it");
        BuildersKt.launch(playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportErrorRequest(errorCallback, error, null));
        return Unit.INSTANCE;
    }

}
