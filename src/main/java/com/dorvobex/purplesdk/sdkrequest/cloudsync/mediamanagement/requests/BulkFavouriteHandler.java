package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.BulkFavouriteRequest;

import io.vod.neun.CloudRequestParams;
import io.vod.neun.CoroutineLauncher;
import io.vod.neun.Lambda;
import io.vod.neun.ObjectsUtil;
import io.vod.neun.SuspendFunction2;
import io.vod.neun.Unit;

/**
 * Takes a base URL and a bulk favourite request, and adds the favourites in the cloud when the
 * callback params hold a profile id.
 */
public final class BulkFavouriteHandler extends Lambda implements SuspendFunction2
{
    public final CloudRequestParams callback;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public BulkFavouriteHandler(final PMediaMCloudPlaylistRequest playlistRequest, final CloudRequestParams callback) {
        super(2);
        this.callback = callback;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(final Object baseUrlArg, final Object bulkFavouriteArg) {
        final String baseUrl = (String) baseUrlArg;
        final BulkFavouriteRequest bulkFavourite = (BulkFavouriteRequest) bulkFavouriteArg;
        
        ObjectsUtil.checkNotNullParameter(baseUrl, "baseUrl");
        ObjectsUtil.checkNotNullParameter(bulkFavourite, "bulkFavourite");

        final CloudRequestParams callback = this.callback;
        String token = callback.profileId;
        Object result;

        final AddBulkFavouritesToCloud resolver = new AddBulkFavouritesToCloud(this.playlistRequest, baseUrl, bulkFavourite);
        ObjectsUtil.checkNotNullParameter(resolver, "function");
        result = (token != null) ? (Unit) resolver.invoke(token) : null;

        // Without a profile id the database task runs instead
        if (result == null) {
            // Unlike the other handlers, this returns the launched job instead of Unit when the
            // database task runs. Otherwise it returns the resolver's result.
            result = CoroutineLauncher.launch(this.playlistRequest.dbScope, null, null, new ClearFavouritesTask(this.playlistRequest, null), 3, null);
        }

        return result;
    }
}
