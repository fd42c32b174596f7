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
    public final PlaylistRequestHandler params;

    /** The Kotlin callbacks hand the request's values under their own name; the object is a PlaylistRequestHandler. */
    public ClearPlaylistLocalAction(PMediaMCloudPlaylistRequest playlistRequest, MediaMParamsBase params) {
        this(playlistRequest, (PlaylistRequestHandler) params);
    }

    public ClearPlaylistLocalAction(PMediaMCloudPlaylistRequest playlistRequest, PlaylistRequestHandler params) {
        // The value passed to super is 0 because invoke takes no arguments.
        super(0);
        this.playlistRequest = playlistRequest;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // The request's values are handed to the block, which runs on the database scope after
        // invoke returns.
        BuildersKt.launch(playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCustomCategories(playlistRequest, params, null));
        return Unit.INSTANCE;
    }

}
