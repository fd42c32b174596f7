/*
 * Resolves a bulk favourite add for one params object. invoke receives the base URL and the
 * request, builds an AddBulkFavouritesToCloud resolver, and runs it with the params' profile id.
 * When that yields no result, a ClearFavouritesTask is launched on the playlist request's dbScope
 * instead. The handler holds only its two constructor values between calls.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.BulkFavouriteRequest;

import io.vod.neun.CloudRequestParams;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Takes a base URL and a bulk favourite request, and adds the favourites in the cloud when the
 * params hold a profile id.
 */
public final class BulkFavouriteHandler extends Lambda implements Function2
{
    public final CloudRequestParams params;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public BulkFavouriteHandler(final PMediaMCloudPlaylistRequest playlistRequest, final CloudRequestParams params) {
        // Arity two matches the two arguments that invoke casts and checks.
        super(2);
        this.params = params;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(final Object baseUrlArg, final Object bulkFavouriteArg) {
        // Both casts throw ClassCastException for arguments of other types, before the null checks
        // run.
        final String baseUrl = (String) baseUrlArg;
        final BulkFavouriteRequest bulkFavourite = (BulkFavouriteRequest) bulkFavouriteArg;
        
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(bulkFavourite, "bulkFavourite");

        String profileId = params.profileId;
        Object result;

        final AddBulkFavouritesToCloud resolver = new AddBulkFavouritesToCloud(this.playlistRequest, baseUrl, bulkFavourite);
        Intrinsics.checkNotNullParameter(resolver, "function");
        // The resolver is built even without a profile id, but it is invoked only when the id is
        // non-null; otherwise result stays null.
        result = (profileId != null) ? (Unit) resolver.invoke(profileId) : null;

        // Without a profile id the database task runs instead
        if (result == null) {
            result = BuildersKt.launch(this.playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearFavouritesTask(this.playlistRequest, null));
        }

        // Returns Unit from the cloud path but the launched Job from the database path, so the
        // result type depends on which path ran.
        return result;
    }
}
