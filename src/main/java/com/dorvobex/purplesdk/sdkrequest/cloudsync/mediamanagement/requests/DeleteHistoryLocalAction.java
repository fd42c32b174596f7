package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Runs the local delete step of a history delete (PMediaMCloudPlaylistRequest.deleteHistoryLocally).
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
        // The request's values are passed through unchanged to the local delete step.
        PMediaMCloudPlaylistRequest.deleteHistoryLocally(playlistRequest, params);
        return Unit.INSTANCE;
    }

}
