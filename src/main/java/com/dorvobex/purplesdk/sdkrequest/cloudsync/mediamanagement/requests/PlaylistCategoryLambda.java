package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.PlaylistRequestParams;
import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.qe4;
import io.vod.neun.ti5;
import io.vod.neun.xi0;

/**
 * Creates a custom category: tries CreateCustomCategoryHandler with state.profileId first, else
 * queues SaveCustomCategory on playlistRequest.dbScope.
 */
public final class PlaylistCategoryLambda extends o06 implements qe4 {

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

        ti5.p(baseUrl, "baseUrl");
        ti5.p(categoryName, "categoryName");
        ti5.p(contentType, "contentType");

        String localToken = state.profileId;

        // The casts throw ClassCastException unless categoryName, contentType and baseUrl are
        // strings.
        CreateCustomCategoryHandler localTokenFilled = new CreateCustomCategoryHandler((String) categoryName, (String) contentType, state, (String) baseUrl, playlistRequest);

        ti5.p(localTokenFilled, "function");

        pic result = null;
        if (localToken != null) {
            result = (pic) localTokenFilled.invoke(localToken);
        }

        // Without a profile id the category is saved through the local database.
        if (result == null) {

            xi0.e(playlistRequest.dbScope, null, null, new SaveCustomCategory(null, playlistRequest, state, (String) categoryName, (String) contentType, null), 3, null);

        }

        return pic.a;
    }
}
