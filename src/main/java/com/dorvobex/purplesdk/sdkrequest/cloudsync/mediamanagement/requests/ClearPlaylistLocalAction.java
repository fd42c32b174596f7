package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.PlaylistRequestHandler;
import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ud4;
import io.vod.neun.xi0;

/**
 * Launches a LoadCustomCategories block on the database scope.
 */
public final class ClearPlaylistLocalAction extends o06 implements ud4 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final PlaylistRequestHandler listener;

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
        xi0.e(iPurpleMediaMCloudPlaylistRequest.dbScope, null, null, new LoadCustomCategories(iPurpleMediaMCloudPlaylistRequest, listener, null), 3, null);
        return pic.a;
    }

}
