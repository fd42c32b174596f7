/*
 * A one-argument function object that, given a profile id, queues a bulk favourites upload. On
 * each invoke it takes the ContentRepository from the owning PMediaMCloudPlaylistRequest and
 * derives the endpoint from the stored base url. It then launches an AddBulkFavouritesCall that
 * reports back through an AddBulkFavCallback bound to that same request.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.BulkFavouriteRequest;

import io.vod.neun.AddBulkFavouritesCall;
import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AddBulkFavouritesToCloud extends Lambda implements Function1 {

    public final PMediaMCloudPlaylistRequest request;

    public final String baseUrl;

    public final BulkFavouriteRequest bulkFavouriteRequest;

    public AddBulkFavouritesToCloud(PMediaMCloudPlaylistRequest request, String baseUrl, BulkFavouriteRequest bulkFavouriteRequest) {
        super(1);
        this.request = request;
        this.baseUrl = baseUrl;
        this.bulkFavouriteRequest = bulkFavouriteRequest;
    }

    @Override
    public final Object invoke(Object profileId) {
        // The cast and the check reject a non-String or null argument before any work is started.
        Intrinsics.checkNotNullParameter((String) profileId, "profileId");
        ContentRepository repository = this.request.getPSMediaManagementCloudApiRepository();
        String url = ApiUrls.addBulkFavoritesUrl(this.baseUrl);

        // The callback holds the request, so the reply is routed back to the object that supplied
        // the repository.
        AddBulkFavCallback callback = new AddBulkFavCallback(this.request);

        // Dereferencing the repository makes a null one fail here, before anything is launched.
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(bulkFavouriteRequest, "bulkFavouriteRequest");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Queued on the repository scope with the default context and start mode. The outcome
        // reaches the caller only through the callback.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddBulkFavouritesCall(repository, url, bulkFavouriteRequest, callback, null));
        return Unit.INSTANCE;
    }
}
