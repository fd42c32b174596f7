/*
 * Creates a custom category in the cloud for one profile. The handler keeps the category name,
 * content type, category params, URL template and playlist request. invoke takes the profile id,
 * fills the parameter map, resolves the categories URL and launches a CreateCategoryCall on the
 * repository scope. A CreateCustomCategoryCallback built from the same request, params, name and
 * type receives the outcome.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.PlaylistRequestParams;
import io.vod.neun.ApiUrls;
import io.vod.neun.CategoryRequestParams;
import io.vod.neun.ContentRepository;
import io.vod.neun.CreateCategoryCall;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CreateCustomCategoryHandler extends Lambda implements Function1
{
    public final String categoryName;
    public final String contentType;
    public final CategoryRequestParams category;
    public final String urlTemplate;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    /** PlaylistCategoryLambda hands the request's values as PlaylistRequestParams; the object is a CategoryRequestParams. */
    public CreateCustomCategoryHandler(final String categoryName, final String contentType, final PlaylistRequestParams category, final String urlTemplate, final PMediaMCloudPlaylistRequest playlistRequest) {
        // The cast throws ClassCastException if the object passed is any other
        // PlaylistRequestParams type.
        this(categoryName, contentType, (CategoryRequestParams) category, urlTemplate, playlistRequest);
    }

    public CreateCustomCategoryHandler(final String categoryName, final String contentType, final CategoryRequestParams category, final String urlTemplate, final PMediaMCloudPlaylistRequest playlistRequest) {
        // Arity one, because the profile id is the only argument.
        super(1);
        this.categoryName = categoryName;
        this.contentType = contentType;
        this.category = category;
        this.urlTemplate = urlTemplate;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(final Object profileIdArg) {
        final String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // The map is mutable so that position can be added only when it is present.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("profile_id", profileId);
        params.put("category_name", this.categoryName);
        params.put("content_type", this.contentType);
        // Example: a position of 3 puts position=3, a fractional value such as 2.7 is cut to 2 by
        // intValue, and a null position leaves the key out entirely.
        final Number h = this.category.position;
        if (h != null) {
            params.put("position", h.intValue());
        }
        // The URL depends only on the template; the profile id travels in the params map instead.
        final String url = ApiUrls.categoriesUrl(this.urlTemplate);
        final ContentRepository repository = this.playlistRequest.getPSMediaManagementCloudApiRepository();
        final CreateCustomCategoryCallback callback = new CreateCustomCategoryCallback(this.playlistRequest, this.category, this.categoryName, this.contentType);
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Fire and forget: invoke returns Unit before the call completes, and the callback runs
        // later on repository.scope.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateCategoryCall(repository, url, params, callback, null));
        return Unit.INSTANCE;
    }
}
