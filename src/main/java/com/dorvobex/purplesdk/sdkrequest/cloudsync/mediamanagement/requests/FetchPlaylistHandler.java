package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CategoryRequestParams;
import io.vod.neun.CoroutineLauncher;
import io.vod.neun.Lambda;
import io.vod.neun.MainCallback;
import io.vod.neun.ObjectsUtil;
import io.vod.neun.Unit;

public final class FetchPlaylistHandler extends Lambda implements MainCallback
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
        ObjectsUtil.checkNotNullParameter(baseUrl, "baseUrl");
        
        final String query = this.category.profileId;
        Unit result;

        final FetchCategoriesHandler resolver = new FetchCategoriesHandler(
            this.playlistRequest, 
            this.category, 
            baseUrl
        );
        
        ObjectsUtil.checkNotNullParameter(resolver, "function");
        // The resolver always returns Unit, so a non-null profile id never starts the database
        // task. Only a null profile id loads custom categories from the database.
        result = (query != null) ? (Unit) resolver.invoke(query) : null;

        // Without a profile id the database task runs instead
        if (result == null) {
            final LoadCustomCategories loadCustomCategories = new LoadCustomCategories(this.playlistRequest, this.category, null);
            CoroutineLauncher.launch(this.playlistRequest.dbScope, null, null, loadCustomCategories, 3, null);
        }
        return Unit.INSTANCE;
    }
}
