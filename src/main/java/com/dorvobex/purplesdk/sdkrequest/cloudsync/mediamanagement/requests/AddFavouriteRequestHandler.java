/*
 * Sends one add-to-favourites request for a single content item once a profile id is known. The
 * constructor captures the item, the owning playlist request, the server base url and the profile
 * state. invoke receives the profile id, builds the form parameters and launches a
 * FavouriteRequestCall on the repository's own coroutine scope. invoke therefore returns before
 * the network reply arrives; the reply goes to AddFavCallback.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import com.dorvobex.purplesdk.sdknums.PSContentType;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import io.vod.neun.FavouriteRequestCall;
import io.vod.neun.ProfileState;

import java.util.Map;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AddFavouriteRequestHandler extends Lambda implements Function1 {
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
    public final Object invoke(Object profileIdArg) {
        // mapOf keeps insertion order, so the parameters come out as profile_id, content_type,
        // content_id, content_url. For example, profile "7" gives profile_id=7 as the first entry.
        Pair[] pairs = new Pair[4];
        // The profile id arrives as the argument rather than being captured, so a non-String
        // argument fails here with ClassCastException.
        String profileId = (String) profileIdArg;
        pairs[0] = TuplesKt.to("profile_id", profileId);
        pairs[1] = TuplesKt.to("content_type", contentType.getType());
        pairs[2] = TuplesKt.to("content_id", contentId);
        pairs[3] = TuplesKt.to("content_url", this.contentUrl);
        Map params = MapsKt.mapOf(pairs);
        ContentRepository repository = request.getPSMediaManagementCloudApiRepository();
        String url = ApiUrls.favoritesUrl(baseUrl);
        // The ProfileState is cast to MediaMRequestParams here, so a state of another type fails
        // with ClassCastException before any request is launched.
        AddFavCallback callback = new AddFavCallback(request,
                (MediaMRequestParams) state);
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavouriteRequestCall(repository, url, params, callback, null));
        return Unit.INSTANCE;
    }
}
