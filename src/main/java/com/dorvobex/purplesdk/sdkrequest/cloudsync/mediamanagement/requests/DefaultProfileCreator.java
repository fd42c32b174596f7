package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.br8;
import io.vod.neun.ne4;
import io.vod.neun.o06;
import io.vod.neun.ok6;
import io.vod.neun.pic;
import io.vod.neun.u8c;
import io.vod.neun.xi0;
import io.vod.neun.ApiUrlsKt;
import io.vod.neun.ContentRepository;
import io.vod.neun.DefaultProfilePostCall;
import io.vod.neun.ProfileState;

import java.util.Map;

/**
 * Creates the default profile for a playlist by posting to the default profile URL with the given
 * base URL.
 */
public final class DefaultProfileCreator extends o06 implements ne4 {
    public static final int CLASS_ID = 0;
    public final ProfileState state;
    public final PMediaMCloudLoginRequest request;

    public DefaultProfileCreator(PMediaMCloudLoginRequest request, ProfileState state) {
        super(2);
        this.state = state;
        this.request = request;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        String baseUrl = (String) o;
        br8[] pairs = new br8[1];
        String playlistId = (String) o1;
        pairs[0] = u8c.a("playlist_id", playlistId);
        // The map must accept put, because deviceId may be added after creation.
        Map params = ok6.j0(pairs);
        String deviceId = state.deviceId;
        // deviceId is sent only when the state has one. Otherwise the request carries playlist_id
        // alone.
        if (deviceId != null) {
            params.put("deviceId", deviceId);
        }
        ContentRepository repository = request.getPSMediaManagementCloudApiRepository();
        String url = ApiUrlsKt.defaultProfileUrl(baseUrl);
        // The playlist id goes into the callback as well as into the request body.
        PMediaMCloudLoginRequest$createDefaultProfileMediaMUser$1$2 callback = new PMediaMCloudLoginRequest$createDefaultProfileMediaMUser$1$2(request,
                state, playlistId);
        xi0.e(repository.scope, null, null, new DefaultProfilePostCall(repository, url, params, callback, null), 3, null);
        return pic.a;
    }
}
