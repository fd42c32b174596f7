/*
 * Chooses between cloud and local loading of one category's contents. invoke takes the base URL
 * and reads both the profile id and the category id from the params. It passes them, with a
 * FetchCategoryContentFromCloud builder, to NullSafety.letBoth. A null result launches
 * LoadCategoryContents on the playlist request's dbScope, and invoke returns Unit either way.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CategoryRequestParams;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import io.vod.neun.NullSafety;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ResolveBaseUrlHandler extends Lambda implements Function1
{
    public final CategoryRequestParams category;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public ResolveBaseUrlHandler(final PMediaMCloudPlaylistRequest playlistRequest, final CategoryRequestParams category) {
        super(1);
        this.category = category;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(final Object baseUrlArg) {
        final String baseUrl = (String) baseUrlArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        
        final String query = this.category.profileId;
        // This local category is the category id string and shadows the field's name;
        // this.category is still the params object that both tasks receive.
        final String category = this.category.categoryId;
        
        final FetchCategoryContentFromCloud requestBuilder = new FetchCategoryContentFromCloud(this.playlistRequest, this.category, baseUrl);
        // The cast lets null through, and a null result is what sends control to the database
        // branch below.
        final Unit result = (Unit) NullSafety.letBoth(query, category, requestBuilder);
        
        // If either value is missing the database task runs instead
        if (result == null) {
            BuildersKt.launch(this.playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCategoryContents(this.playlistRequest, this.category, null));
        }
        return Unit.INSTANCE;
    }
}
