/*
 * Creates a custom category of a given content type for the playlist request. invoke checks the
 * base URL, category name and content type, then builds a CreateCustomCategoryHandler from them
 * and the shared PlaylistRequestParams. The handler runs with state.profileId when that id is set.
 * If the id is null, or the handler returns null, a SaveCustomCategory task is launched on the
 * playlist request's dbScope instead. invoke returns Unit right away.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.PlaylistRequestParams;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlaylistCategoryLambda extends Lambda implements Function3 {

    public static final int DEFAULT_VALUE = 0;

    public final PlaylistRequestParams state;

    public final PMediaMCloudPlaylistRequest playlistRequest;

    public PlaylistCategoryLambda(PMediaMCloudPlaylistRequest playlistRequest, PlaylistRequestParams state) {
        super(3);

        this.state = state;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object categoryName, final Object contentType) {

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        Intrinsics.checkNotNullParameter(contentType, "contentType");

        String localToken = state.profileId;

        // All three arguments must be Strings, or the casts throw ClassCastException before either
        // path runs.
        CreateCustomCategoryHandler localTokenFilled = new CreateCustomCategoryHandler((String) categoryName, (String) contentType, state, (String) baseUrl, playlistRequest);

        Intrinsics.checkNotNullParameter(localTokenFilled, "function");

        Unit result = null;
        if (localToken != null) {
            // A non-null return from the handler counts as handled and skips the local save below.
            result = (Unit) localTokenFilled.invoke(localToken);
        }

        // Without a profile id the category is saved through the local database.
        if (result == null) {

            // The launch on dbScope is not awaited.
            BuildersKt.launch(playlistRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveCustomCategory(null, playlistRequest, state, (String) categoryName, (String) contentType, null));

        }

        return Unit.INSTANCE;
    }
}
