package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMContentParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback that inserts history locally through insertHistoryLocally,
 * passing null and true as its third and fourth arguments.
 */
public final class AddHistoryToCloudLocal extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest request;

    public final MediaMContentParams params;

    public AddHistoryToCloudLocal(PMediaMCloudPlaylistRequest request, MediaMContentParams contentParams) {
        super(0);
        this.request = request;
        this.params = contentParams;
    }

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest.insertHistoryLocally(this.request, this.params, null, true);
        return Unit.INSTANCE;
    }
}
