/*
 * A six-argument function object that passes a favourite id either to a cloud request or to a
 * local task. It casts and null-checks the string and content-type arguments. When the params
 * carry a profile id, it builds a FavouriteCloudRequest from the base url and favourite id and
 * runs it with that profile id. Otherwise it launches a RemoveFavouriteRequest on the request's
 * dbScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSContentType;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMContentParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FavouriteSyncIfMissing extends Lambda implements Function6 {

    public static final int FLAGS = 0;

    public final MediaMContentParams params;

    public final PMediaMCloudPlaylistRequest request;

    public FavouriteSyncIfMissing(PMediaMCloudPlaylistRequest request, MediaMContentParams contentParams) {
        super(6);
        this.params = contentParams;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object favoriteIdArg, Object contentTypeArg, Object contentIdOrSeriesIdArg, Object flagArg, Object favNameArg) {
        String baseUrl = (String) baseUrlArg;
        String favoriteId = (String) favoriteIdArg;
        PSContentType contentType = (PSContentType) contentTypeArg;
        String contentIdOrSeriesId = (String) contentIdOrSeriesIdArg;
        ((Boolean) flagArg).booleanValue();
        String favName = (String) favNameArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(favoriteId, "favoriteId");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(contentIdOrSeriesId, "contentIdOrSeriesId");
        // The favourite name is checked under the label hFavName, so a failure reports that label.
        Intrinsics.checkNotNullParameter(favName, "hFavName");
        MediaMContentParams contentParams = this.params;
        String profileId = contentParams.profileId;
        // Built before the profile id test, so it exists even when the local path is taken.
        FavouriteCloudRequest favouriteCloudRequest = new FavouriteCloudRequest(this.request, contentParams, baseUrl, favoriteId);
        Intrinsics.checkNotNullParameter(favouriteCloudRequest, "function");
        // Without a profile id the change is applied locally instead of on the cloud
        if (((Unit) (profileId != null ? favouriteCloudRequest.invoke(profileId) : null)) == null) {
            // The local task receives the same favourite id and params, and this branch also runs
            // if the cloud request returns null.
            BuildersKt.launch(this.request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveFavouriteRequest(this.request, favoriteId, this.params, null, null));
        }
        return Unit.INSTANCE;
    }
}
