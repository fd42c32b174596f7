package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Runs the local delete step of deleteHistoryMM.
 */
public final class DeleteHistoryLocalAction extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final CloudRequestHandler params;

    public DeleteHistoryLocalAction(PMediaMCloudPlaylistRequest playlistRequest, CloudRequestHandler params) {
        // The value passed to super is 0 because invoke takes no arguments.
        super(0);
        this.playlistRequest = playlistRequest;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // The listener is passed through, so the local delete step reports to the caller's
        // listener.
        PMediaMCloudPlaylistRequest.deleteHistoryLocally(playlistRequest, params);
        return Unit.INSTANCE;
    }

}
