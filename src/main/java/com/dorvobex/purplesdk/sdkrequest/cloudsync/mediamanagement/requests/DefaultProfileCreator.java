/*
 * Starts creating a default profile for a playlist. invoke gets the base url and playlist id,
 * builds the request parameters and launches a DefaultProfilePostCall on the repository's scope.
 * The reply goes to CreateDefaultProfileMediaMUserCallback, which is also given the playlist id.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import io.vod.neun.DefaultProfilePostCall;
import io.vod.neun.ProfileState;

import java.util.Map;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DefaultProfileCreator extends Lambda implements Function2 {
    public static final int CLASS_ID = 0;
    public final ProfileState state;
    public final PMediaMCloudLoginRequest request;

    public DefaultProfileCreator(PMediaMCloudLoginRequest request, ProfileState state) {
        super(2);
        this.state = state;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object playlistIdArg) {
        String baseUrl = (String) baseUrlArg;
        Pair[] pairs = new Pair[1];
        String playlistId = (String) playlistIdArg;
        pairs[0] = TuplesKt.to("playlist_id", playlistId);
        // A mutable map is needed because deviceId may be added next. With playlist "p1" and
        // device "d9" the map becomes playlist_id=p1, deviceId=d9; with no device id it holds only
        // playlist_id=p1.
        Map params = MapsKt.mutableMapOf(pairs);
        // deviceId is read from the shared profile state each time invoke runs, not at
        // construction.
        String deviceId = state.deviceId;
        if (deviceId != null) {
            params.put("deviceId", deviceId);
        }
        ContentRepository repository = request.getPSMediaManagementCloudApiRepository();
        String url = ApiUrls.defaultProfileUrl(baseUrl);
        CreateDefaultProfileMediaMUserCallback callback = new CreateDefaultProfileMediaMUserCallback(request,
                state, playlistId);
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DefaultProfilePostCall(repository, url, params, callback, null));
        return Unit.INSTANCE;
    }
}
