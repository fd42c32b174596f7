/*
 * Wraps a call to loadStoredHistory for the captured playlist request as a no-argument function,
 * so the load runs only when invoke is called, which then returns Unit.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HistoryLocalUpdater extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest request;

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest.loadStoredHistory(request);
        return Unit.INSTANCE;
    }

    public HistoryLocalUpdater(PMediaMCloudPlaylistRequest request) {
        super(0);
        this.request = request;
    }
}
