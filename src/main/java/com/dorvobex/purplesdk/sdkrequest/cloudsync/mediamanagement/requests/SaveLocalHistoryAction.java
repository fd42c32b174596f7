package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches a RemoveFavouriteRequest for the content id on the database scope.
 */
public final class SaveLocalHistoryAction extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final String contentId;
    public final CloudRequestHandler params;

    public SaveLocalHistoryAction(PMediaMCloudPlaylistRequest playlistRequest, String contentId, CloudRequestHandler params) {
        // The value passed to super is 0 because invoke takes no arguments.
        super(0);
        this.playlistRequest = playlistRequest;
        this.contentId = contentId;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // The content id and the request's values are passed unchanged into the request, which runs on the
        // database scope after invoke returns.
        BuildersKt.launch(playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveFavouriteRequest(playlistRequest, contentId, params, null, null));
        return Unit.INSTANCE;
    }

}
