package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMParamsBase;
import io.vod.neun.PlaylistRequestHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches a LoadCustomCategories block on the database scope.
 */
public final class ClearPlaylistLocalAction extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final PlaylistRequestHandler listener;

    /** The Kotlin callbacks hand the request's values under their own name; the object is a PlaylistRequestHandler. */
    public ClearPlaylistLocalAction(PMediaMCloudPlaylistRequest playlistRequest, MediaMParamsBase listener) {
        this(playlistRequest, (PlaylistRequestHandler) listener);
    }

    public ClearPlaylistLocalAction(PMediaMCloudPlaylistRequest playlistRequest, PlaylistRequestHandler listener) {
        // The value passed to super is 0 because invoke takes no arguments.
        super(0);
        this.playlistRequest = playlistRequest;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest iPurpleMediaMCloudPlaylistRequest = playlistRequest;
        // The playlist listener is handed to the block, which runs on the database scope after
        // invoke returns.
        BuildersKt.launch(iPurpleMediaMCloudPlaylistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCustomCategories(iPurpleMediaMCloudPlaylistRequest, listener, null));
        return Unit.INSTANCE;
    }

}
