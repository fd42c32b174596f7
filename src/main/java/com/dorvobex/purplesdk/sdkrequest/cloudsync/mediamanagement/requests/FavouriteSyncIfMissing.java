package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSContentType;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMContentParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Six-argument callback that sends a favourite change to the cloud for the profile in params. When
 * there is no profile id, it removes the favourite locally instead.
 */
public final class FavouriteSyncIfMissing extends Lambda implements Function6 {

    public static final int FLAGS = 0;

    public final MediaMContentParams params;

    public final PMediaMCloudPlaylistRequest request;

    public FavouriteSyncIfMissing(PMediaMCloudPlaylistRequest pMediaMCloudPlaylistRequest, MediaMContentParams contentParams) {
        super(6);
        this.params = contentParams;
        this.request = pMediaMCloudPlaylistRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        String str = (String) obj;
        String str2 = (String) obj2;
        PSContentType pSContentType = (PSContentType) obj3;
        String str3 = (String) obj4;
        ((Boolean) obj5).booleanValue();
        String str4 = (String) obj6;
        Intrinsics.checkNotNullParameter(str, "baseUrl");
        Intrinsics.checkNotNullParameter(str2, "favoriteId");
        Intrinsics.checkNotNullParameter(pSContentType, "contentType");
        Intrinsics.checkNotNullParameter(str3, "contentIdOrSeriesId");
        Intrinsics.checkNotNullParameter(str4, "hFavName");
        MediaMContentParams contentParams = this.params;
        String str5 = contentParams.profileId;
        FavouriteCloudRequest favouriteCloudRequest = new FavouriteCloudRequest(this.request, contentParams, str, str2);
        Intrinsics.checkNotNullParameter(favouriteCloudRequest, "function");
        // Without a profile id the change is applied locally instead of on the cloud
        if (((Unit) (str5 != null ? favouriteCloudRequest.invoke(str5) : null)) == null) {
            // Mask 3 makes launch$default use the default context and start mode for the two null
            // arguments.
            BuildersKt.launch(this.request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveFavouriteRequest(this.request, str2, this.params, null, null));
        }
        return Unit.INSTANCE;
    }
}
