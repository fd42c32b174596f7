/*
 * A one-argument function object that takes a base url. When the params carry a profile id, it
 * loads favourites from the cloud through FetchFavouritesFromCloud. Otherwise it launches a
 * FavouriteSyncTask on the request's dbScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMContentParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FetchFavouritesOnMiss extends Lambda implements Function1 {

    public static final int FLAGS = 0;

    public final MediaMContentParams params;

    public final PMediaMCloudPlaylistRequest request;

    public FetchFavouritesOnMiss(PMediaMCloudPlaylistRequest request, MediaMContentParams contentParams) {
        super(1);
        this.params = contentParams;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg) {
        String baseUrl = (String) baseUrlArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        MediaMContentParams contentParams = this.params;
        String profileId = contentParams.profileId;
        // The cloud fetcher shares these params, so it sees the same profile id that is tested
        // below.
        FetchFavouritesFromCloud fetchFavouritesFromCloud = new FetchFavouritesFromCloud(this.request, baseUrl, contentParams);
        Intrinsics.checkNotNullParameter(fetchFavouritesFromCloud, "function");
        // Without a profile id the favourites are handled locally
        if (((Unit) (profileId != null ? fetchFavouritesFromCloud.invoke(profileId) : null)) == null) {
            // This also runs if the cloud function returns null; the task is only launched, so
            // invoke returns before it finishes.
            BuildersKt.launch(this.request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavouriteSyncTask(this.request, this.params, null));
        }
        return Unit.INSTANCE;
    }
}
