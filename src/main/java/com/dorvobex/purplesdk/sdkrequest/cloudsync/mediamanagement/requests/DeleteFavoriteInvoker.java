/*
 * Single-argument callback that deletes a favourite from the cloud for a captured profile. The URL
 * is built from the captured base URL and the captured favoriteId, while the profile id passed to
 * invoke is only null-checked. The delete call runs on the repository's scope and reports through a
 * callback that holds the request, the favourite id and the params.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import io.vod.neun.ApiUrls;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ContentRepository;
import io.vod.neun.DeleteFavoriteCall;
import kotlin.jvm.functions.Function1;
import io.vod.neun.ProfileParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteFavoriteInvoker extends Lambda implements Function1 {
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final String baseUrl;
    public final String favoriteId;
    public final ProfileParams profileParams;

    public DeleteFavoriteInvoker(PMediaMCloudPlaylistRequest playlistRequest, ProfileParams profileParams, String baseUrl, String favoriteId) {
        super(1);
        this.playlistRequest = playlistRequest;
        this.baseUrl = baseUrl;
        this.favoriteId = favoriteId;
        this.profileParams = profileParams;
    }

    @Override
    public final Object invoke(Object profileId) {
        Intrinsics.checkNotNullParameter((String) profileId, "profileId");
        ContentRepository contentRepository = playlistRequest.getPSMediaManagementCloudApiRepository();
        // Uses this.favoriteId; the profile id passed to invoke has no effect on the
        // request.
        String url = ApiUrls.favoriteUrl(baseUrl, this.favoriteId);
        DeleteFavCallback callback = new DeleteFavCallback(playlistRequest,
                this.favoriteId, (MediaMRequestParams) profileParams);
        // Throws NullPointerException if no repository is available, so nothing is launched.
        contentRepository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(contentRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteFavoriteCall(contentRepository, url, callback, null));
        return Unit.INSTANCE;
    }
}
