package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.BuildersKt;
import io.vod.neun.Function0;
import io.vod.neun.Lambda;
import io.vod.neun.MediaMCategoryParams;
import io.vod.neun.Unit;

/**
 * Starts LoadCategoryContents on dbScope for the category params and returns at once. All loading
 * and result reporting happen inside that coroutine.
 */
public final class LoadCategoryContentsLauncher extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest request;

    public final MediaMCategoryParams params;

    public LoadCategoryContentsLauncher(PMediaMCloudPlaylistRequest pMediaMCloudPlaylistRequest, MediaMCategoryParams categoryParams) {
        super(0);
        this.request = pMediaMCloudPlaylistRequest;
        this.params = categoryParams;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch$default(this.request.dbScope, null, null, new LoadCategoryContents(this.request, this.params, null), 3, null);
        return Unit.INSTANCE;
    }
}
