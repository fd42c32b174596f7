package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.BuildersKt;
import io.vod.neun.Function1;
import io.vod.neun.Intrinsics;
import io.vod.neun.Lambda;
import io.vod.neun.MediaMContentParams;
import io.vod.neun.Unit;

/**
 * Takes the base URL and fetches favourites from the cloud for the profile in params. When there
 * is no profile id, it starts FavouriteSyncTask on dbScope instead.
 */
public final class FetchFavouritesOnMiss extends Lambda implements Function1 {

    public static final int FLAGS = 0;

    public final MediaMContentParams params;

    public final PMediaMCloudPlaylistRequest request;

    public FetchFavouritesOnMiss(PMediaMCloudPlaylistRequest pMediaMCloudPlaylistRequest, MediaMContentParams contentParams) {
        super(1);
        this.params = contentParams;
        this.request = pMediaMCloudPlaylistRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "baseUrl");
        MediaMContentParams contentParams = this.params;
        String str2 = contentParams.profileId;
        FetchFavouritesFromCloud fetchFavouritesFromCloud = new FetchFavouritesFromCloud(this.request, str, contentParams);
        Intrinsics.checkNotNullParameter(fetchFavouritesFromCloud, "function");
        // Without a profile id the favourites are handled locally
        if (((Unit) (str2 != null ? fetchFavouritesFromCloud.invoke(str2) : null)) == null) {
            BuildersKt.launch$default(this.request.dbScope, null, null, new FavouriteSyncTask(this.request, this.params, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
