package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSContentType;

import io.vod.neun.br8;
import io.vod.neun.o06;
import io.vod.neun.ok6;
import io.vod.neun.pic;
import io.vod.neun.u8c;
import io.vod.neun.xd4;
import io.vod.neun.xi0;
import io.vod.neun.ApiUrlsKt;
import io.vod.neun.ContentRepository;
import io.vod.neun.FavouriteRequestCall;
import io.vod.neun.ProfileState;

import java.util.Map;

/**
 * Posts one favourite for the profile id passed to invoke. Type, id, url, base URL and state are
 * fixed at construction.
 */
public final class AddFavouriteRequestHandler extends o06 implements xd4 {
    public final PSContentType contentType;
    public final String contentId;
    public final String contentUrl;
    public final PMediaMCloudPlaylistRequest request;
    public final String baseUrl;
    public final ProfileState state;

    public AddFavouriteRequestHandler(PSContentType contentType, String contentId, String contentUrl, PMediaMCloudPlaylistRequest request, String baseUrl, ProfileState state) {
        super(1);
        this.contentType = contentType;
        this.contentId = contentId;
        this.contentUrl = contentUrl;
        this.request = request;
        this.baseUrl = baseUrl;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        br8[] pairs = new br8[4];
        String profileId = (String) o;
        pairs[0] = u8c.a("profile_id", profileId);
        // The type is sent as its getType string, not the enum name.
        pairs[1] = u8c.a("content_type", contentType.getType());
        pairs[2] = u8c.a("content_id", contentId);
        // content_url is sent even when null. No key is ever left out of the map.
        pairs[3] = u8c.a("content_url", this.contentUrl);
        Map params = ok6.W(pairs);
        ContentRepository repository = request.getPSMediaManagementCloudApiRepository();
        String url = ApiUrlsKt.favoritesUrl(baseUrl);
        // The callback sees the request and state, not the posted parameters.
        PMediaMCloudPlaylistRequest$addFavToCloudMediaM$1$1$1 callback = new PMediaMCloudPlaylistRequest$addFavToCloudMediaM$1$1$1(request,
                state);
        xi0.e(repository.scope, null, null, new FavouriteRequestCall(repository, url, params, callback, null), 3, null);
        return pic.a;
    }
}
