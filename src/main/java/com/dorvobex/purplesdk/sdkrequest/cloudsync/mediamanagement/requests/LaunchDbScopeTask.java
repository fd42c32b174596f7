/*
 * Zero-argument action that starts a ClearFavouritesRequest coroutine on the playlist request's
 * dbScope and returns Unit at once, without waiting for it to finish. The request is passed with
 * no parent continuation.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ArityLambda;
import io.vod.neun.CoroutineLauncher;
import io.vod.neun.NoArgFunction;
import io.vod.neun.Unit;

public final class LaunchDbScopeTask extends ArityLambda implements NoArgFunction {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    @Override
    public final Object invoke() {
        CoroutineLauncher.launch(playlistRequest.dbScope, null, null, new ClearFavouritesRequest(playlistRequest, null), 3, null);
        return Unit.INSTANCE;
    }

    public LaunchDbScopeTask(PMediaMCloudPlaylistRequest playlistRequest) {
        super(0);
        this.playlistRequest = playlistRequest;
    }
}
