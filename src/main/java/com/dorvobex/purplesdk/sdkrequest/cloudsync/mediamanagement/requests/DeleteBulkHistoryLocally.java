/*
 * A no-argument function object that, when run, hands its stored content params and owning request
 * to the static deleteBulkHistoryLocally. It calls that method directly, without launching a
 * coroutine of its own.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMContentParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteBulkHistoryLocally extends Lambda implements Function0 {

    public final MediaMContentParams params;

    public final PMediaMCloudPlaylistRequest request;

    public DeleteBulkHistoryLocally(PMediaMCloudPlaylistRequest request, MediaMContentParams contentParams) {
        super(0);
        this.params = contentParams;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // Params come first here, the reverse of the constructor's order.
        PMediaMCloudPlaylistRequest.deleteBulkHistoryLocally(this.params, this.request);
        return Unit.INSTANCE;
    }
}
