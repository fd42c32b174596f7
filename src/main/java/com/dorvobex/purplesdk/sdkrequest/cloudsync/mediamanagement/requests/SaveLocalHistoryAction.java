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
    public final CloudRequestHandler listener;

    public SaveLocalHistoryAction(PMediaMCloudPlaylistRequest playlistRequest, String contentId, CloudRequestHandler listener) {
        // The value passed to super is 0 because invoke takes no arguments.
        super(0);
        this.playlistRequest = playlistRequest;
        this.contentId = contentId;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest iPurpleMediaMCloudPlaylistRequest = playlistRequest;
        // The content id and listener are passed unchanged into the request, which runs on the
        // database scope after invoke returns.
        BuildersKt.launch(iPurpleMediaMCloudPlaylistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveFavouriteRequest(iPurpleMediaMCloudPlaylistRequest, contentId, listener, null, null));
        return Unit.INSTANCE;
    }

}
