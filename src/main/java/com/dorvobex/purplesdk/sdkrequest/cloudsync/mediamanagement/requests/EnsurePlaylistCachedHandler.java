/*
 * Routes one content item either to the cloud or to local storage. invoke casts and null-checks
 * its four arguments, then builds a SendContentToCloud resolver from them together with the
 * playlist request and params. It runs the resolver with the params' profile id. If that yields no
 * result, an AddFavouriteRequest is launched on the playlist request's dbScope instead.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSContentType;

import io.vod.neun.CloudRequestParams;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Takes the base URL, content type, content id and content URL. When the params hold a
 * profile id, the content is sent to the cloud; otherwise a database task runs.
 */
public final class EnsurePlaylistCachedHandler extends Lambda implements Function4
{
    public final CloudRequestParams params;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public EnsurePlaylistCachedHandler(final PMediaMCloudPlaylistRequest playlistRequest, final CloudRequestParams params) {
        super(4);
        this.params = params;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(final Object baseUrlArg, final Object contentTypeArg, final Object contentIdArg, final Object contentUrlArg) {
        final String baseUrl = (String) baseUrlArg;
        // A contentType of any other class throws ClassCastException here, before the null checks.
        final PSContentType contentType = (PSContentType) contentTypeArg;
        final String contentId = (String) contentIdArg;
        final String contentUrl = (String) contentUrlArg;
        
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intrinsics.checkNotNullParameter(contentUrl, "contentUrl");

        String profileId = params.profileId;
        Unit result;

        final SendContentToCloud resolver = new SendContentToCloud(contentType, contentId, contentUrl, playlistRequest, baseUrl, params);
        Intrinsics.checkNotNullParameter(resolver, "function");
        // result stays null both when the profile id is missing and when the resolver returns
        // null, and either case falls through to the database task.
        result = (profileId != null) ? (Unit) resolver.invoke(profileId) : null;

        // Without a profile id the database task runs instead
        if (result == null) {
            BuildersKt.launch(playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddFavouriteRequest(playlistRequest, params, null));
        }
        // Unlike the bulk favourite handler, this one returns Unit whichever path ran.
        return Unit.INSTANCE;
    }
}
