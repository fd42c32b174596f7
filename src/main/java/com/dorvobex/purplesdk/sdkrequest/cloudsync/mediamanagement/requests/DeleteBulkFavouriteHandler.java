/*
 * Deletes several favourites with a single cloud request. invoke receives the base URL, the list
 * of favourite ids and a profile id. It wraps the list under the favorite_ids key and sends it as
 * an application/json body to the bulk delete URL built from the base URL. The call runs as a
 * DeleteBulkFavouritesCall on the repository scope, and a DeleteBulkFavCallback bound to the
 * playlist request handles the reply.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.google.gson.Gson;

import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import io.vod.neun.DeleteBulkFavouritesCall;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

import java.util.List;
import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class DeleteBulkFavouriteHandler extends Lambda implements Function3
{
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public DeleteBulkFavouriteHandler(final PMediaMCloudPlaylistRequest playlistRequest) {
        super(3);
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(final Object baseUrlArg, final Object favListArg, final Object profileIdArg) {
        final String baseUrl = (String) baseUrlArg;
        final List favList = (List) favListArg;
        final String profileId = (String) profileIdArg;
        
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(favList, "favList");
        Intrinsics.checkNotNullParameter(profileId, "profileId");

        // Example: a list of 12 and 15 becomes {"favorite_ids":[12,15]}; an empty list is not
        // filtered out and is sent as {"favorite_ids":[]}.
        final Map body = MapsKt.mapOf(TuplesKt.to("favorite_ids", favList));
        final String jsonString = new Gson().toJson((Object)body);
        
        final RequestBody.Companion factory = RequestBody.Companion;
        // Gson returns a string for this map, so the check passes; it satisfies the non-null
        // parameter of create.
        Intrinsics.checkNotNull(jsonString);
        // OkHttp encodes the JSON string as UTF-8 when it builds the body.
        final RequestBody requestBody = factory.create(jsonString, MediaType.Companion.parse("application/json"));
        
        final ContentRepository repository = playlistRequest.getPSMediaManagementCloudApiRepository();
        final String url = ApiUrls.deleteBulkFavoritesUrl(baseUrl);
        final DeleteBulkFavCallback callback = new DeleteBulkFavCallback(playlistRequest);
        
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Intrinsics.checkNotNullParameter(callback, "callback");
        
        // Returns Unit at once; the delete and its callback happen later on repository.scope.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteBulkFavouritesCall(repository, url, requestBody, callback, null));
        return Unit.INSTANCE;
    }
}
