package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.o06;
import io.vod.neun.ud4;
import kotlin.Unit;

/**
 * Takes no arguments and only triggers the local history list update for the captured request.
 */
public final class HistoryLocalUpdater extends o06 implements ud4 {
    public final PMediaMCloudPlaylistRequest request;

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest.fetchAllHistoryFromCloudMediaM$updateLocalList(request);
        return Unit.INSTANCE;
    }

    public HistoryLocalUpdater(PMediaMCloudPlaylistRequest request) {
        super(0);
        this.request = request;
    }
}
