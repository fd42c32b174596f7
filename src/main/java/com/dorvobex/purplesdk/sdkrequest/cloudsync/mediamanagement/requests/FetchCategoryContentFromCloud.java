/*
 * A two-argument function object that, given a profile id and a category id, fetches that
 * category's contents from the cloud. It builds the endpoint from the stored base url and both
 * ids. It then launches a FetchCategoryContentCall on the repository's scope, with a
 * FetchCategoryContentCallback holding the same ids and the category params. Results reach the
 * request only through that callback.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CategoryRequestParams;
import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import io.vod.neun.FetchCategoryContentCall;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMCategoryParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FetchCategoryContentFromCloud extends Lambda implements Function2 {

    public final String baseUrl;

    public final PMediaMCloudPlaylistRequest request;

    public final MediaMCategoryParams params;

    /** ResolveBaseUrlHandler hands the request's values as CategoryRequestParams; the object is a MediaMCategoryParams. */
    public FetchCategoryContentFromCloud(PMediaMCloudPlaylistRequest request, CategoryRequestParams category, String baseUrl) {
        // An object of any other CategoryRequestParams type fails this cast with
        // ClassCastException.
        this(request, (MediaMCategoryParams) category, baseUrl);
    }

    public FetchCategoryContentFromCloud(PMediaMCloudPlaylistRequest request, MediaMCategoryParams categoryParams, String baseUrl) {
        super(2);
        this.baseUrl = baseUrl;
        this.request = request;
        this.params = categoryParams;
    }

    @Override
    public final Object invoke(Object profileIdArg, Object categoryIdArg) {
        String profileId = (String) profileIdArg;
        String categoryId = (String) categoryIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        String url = ApiUrls.categoryContentForProfileUrl(this.baseUrl, profileId, categoryId);
        ContentRepository repository = this.request.getPSMediaManagementCloudApiRepository();
        // The callback receives the same ids used in the url, with the category id before the
        // profile id, the opposite of this method's argument order.
        FetchCategoryContentCallback callback = new FetchCategoryContentCallback(this.request, categoryId, profileId, this.params);
        // Dereferencing the repository makes a null one fail before the url is checked or anything
        // is launched.
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchCategoryContentCall(repository, url, callback, null));
        return Unit.INSTANCE;
    }
}
