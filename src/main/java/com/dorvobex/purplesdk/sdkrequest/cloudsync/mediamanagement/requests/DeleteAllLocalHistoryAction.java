package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches an AddFavouriteRequest on the database scope.
 */
public final class DeleteAllLocalHistoryAction extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final CloudRequestHandler params;

    public DeleteAllLocalHistoryAction(PMediaMCloudPlaylistRequest playlistRequest, CloudRequestHandler params) {
        // The value passed to super is 0 because invoke takes no arguments.
        super(0);
        this.playlistRequest = playlistRequest;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // Only the request's values are handed to the request. The work runs on the database scope, not in
        // the caller.
        BuildersKt.launch(playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddFavouriteRequest(playlistRequest, params, null));
        return Unit.INSTANCE;
    }

}
