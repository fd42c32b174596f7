/*
 * Loads a profile's custom categories from the cloud. invoke receives the profile id, builds the
 * per-profile categories URL from the template, and launches a ContentFlowCollector on the
 * repository scope. A FetchCategoriesCallback bound to the playlist request and category params
 * receives the result. FetchPlaylistHandler creates this handler with the base URL as the template
 * and calls it only when the params carry a profile id.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrls;
import io.vod.neun.CategoryRequestParams;
import io.vod.neun.ContentFlowCollector;
import io.vod.neun.ContentRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FetchCategoriesHandler extends Lambda implements Function1
{
    public final String urlTemplate;
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final CategoryRequestParams category;

    public FetchCategoriesHandler(final PMediaMCloudPlaylistRequest playlistRequest, final CategoryRequestParams category, final String urlTemplate) {
        super(1);
        this.urlTemplate = urlTemplate;
        this.playlistRequest = playlistRequest;
        this.category = category;
    }

    @Override
    public final Object invoke(final Object profileIdArg) {
        final String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // The profile id is part of the URL, so no parameter map is sent.
        final String url = ApiUrls.categoriesForProfileUrl(this.urlTemplate, profileId);
        final ContentRepository repository = this.playlistRequest.getPSMediaManagementCloudApiRepository();
        final FetchCategoriesCallback callback = new FetchCategoriesCallback(this.playlistRequest, this.category);
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Returns Unit at once; the collection happens later on repository.scope.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentFlowCollector(repository, url, callback, null));
        return Unit.INSTANCE;
    }
}
