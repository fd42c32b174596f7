/*
 * Chooses between cloud and local loading of custom categories. invoke takes the base URL and
 * reads the profile id from the category params. When the id is present it runs a
 * FetchCategoriesHandler with it; otherwise it launches LoadCustomCategories on the playlist
 * request's dbScope. Either way, invoke returns Unit without waiting for the data.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CategoryRequestParams;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FetchPlaylistHandler extends Lambda implements Function1
{
    public final CategoryRequestParams category;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public FetchPlaylistHandler(final PMediaMCloudPlaylistRequest playlistRequest, final CategoryRequestParams category) {
        super(1);
        this.category = category;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(final Object baseUrlArg) {
        final String baseUrl = (String) baseUrlArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        
        // query holds the category params' profile id.
        final String query = this.category.profileId;
        Unit result;

        final FetchCategoriesHandler resolver = new FetchCategoriesHandler(
            this.playlistRequest, 
            this.category, 
            baseUrl
        );
        
        Intrinsics.checkNotNullParameter(resolver, "function");
        // The handler runs synchronously here, but it only launches the network coroutine and
        // returns Unit, so result is non-null on this path.
        result = (query != null) ? (Unit) resolver.invoke(query) : null;

        // Without a profile id the database task runs instead
        if (result == null) {
            final LoadCustomCategories loadCustomCategories = new LoadCustomCategories(this.playlistRequest, this.category, null);
            BuildersKt.launch(this.playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadCustomCategories);
        }
        return Unit.INSTANCE;
    }
}
