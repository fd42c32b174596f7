/*
 * Zero-argument action that starts a ClearFavouritesRequest coroutine on the playlist request's
 * dbScope and returns Unit at once, without waiting for it to finish. The request is passed with
 * no parent continuation.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchDbScopeTask extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    @Override
    public final Object invoke() {
        BuildersKt.launch(playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearFavouritesRequest(playlistRequest, null));
        return Unit.INSTANCE;
    }

    public LaunchDbScopeTask(PMediaMCloudPlaylistRequest playlistRequest) {
        super(0);
        this.playlistRequest = playlistRequest;
    }
}
