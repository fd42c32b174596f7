/*
 * A one-argument function object that, given a profile id, fetches that profile's favourites from
 * the cloud. It builds the endpoint from the stored base url and the profile id. It then launches
 * a FetchFavouritesCall on the repository's scope, with a GetAllFavCallback that holds the params,
 * the owning request and the profile id.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import io.vod.neun.FetchFavouritesCall;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMContentParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FetchFavouritesFromCloud extends Lambda implements Function1 {

    public final PMediaMCloudPlaylistRequest request;

    public final String baseUrl;

    public final MediaMContentParams params;

    public FetchFavouritesFromCloud(PMediaMCloudPlaylistRequest request, String baseUrl, MediaMContentParams contentParams) {
        super(1);
        this.request = request;
        this.baseUrl = baseUrl;
        this.params = contentParams;
    }

    @Override
    public final Object invoke(Object profileIdArg) {
        String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        ContentRepository repository = this.request.getPSMediaManagementCloudApiRepository();
        String url = ApiUrls.favoritesForProfileUrl(this.baseUrl, profileId);
        // The content params are passed as MediaMRequestParams; the cast throws ClassCastException
        // if the object is not one.
        GetAllFavCallback callback = new GetAllFavCallback((MediaMRequestParams) this.params, this.request, profileId);
        // Forces a null check on the repository before anything is launched.
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchFavouritesCall(repository, url, callback, null));
        return Unit.INSTANCE;
    }
}
