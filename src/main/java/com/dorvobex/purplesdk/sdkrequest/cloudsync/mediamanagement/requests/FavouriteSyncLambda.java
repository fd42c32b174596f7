package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.BuildersKt;
import io.vod.neun.Function0;
import io.vod.neun.Lambda;
import io.vod.neun.MediaMCategoryParams;
import io.vod.neun.Unit;

/**
 * No-argument callback that starts LocalCategoryTask on the request's dbScope for the given
 * category params. It returns at once and does not wait for the task.
 */
public final class FavouriteSyncLambda extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest request;

    public final MediaMCategoryParams params;

    public FavouriteSyncLambda(PMediaMCloudPlaylistRequest pMediaMCloudPlaylistRequest, MediaMCategoryParams categoryParams) {
        super(0);
        this.request = pMediaMCloudPlaylistRequest;
        this.params = categoryParams;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch$default(this.request.dbScope, null, null, new LocalCategoryTask(this.request, this.params, null, null), 3, null);
        return Unit.INSTANCE;
    }
}
