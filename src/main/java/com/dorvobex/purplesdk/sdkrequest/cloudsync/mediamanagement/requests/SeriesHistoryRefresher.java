/*
 * Defers loading the stored series history. invoke passes the captured playlist request and
 * profile state to loadStoredSeriesHistory and returns Unit, so nothing is loaded until the
 * function is called.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.vod.neun.ProfileState;
import kotlin.Unit;

public final class SeriesHistoryRefresher extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest request;
    public final ProfileState state;

    public SeriesHistoryRefresher(PMediaMCloudPlaylistRequest request, ProfileState state) {
        super(0);
        this.request = request;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest.loadStoredSeriesHistory(request, state);
        return Unit.INSTANCE;
    }
}
