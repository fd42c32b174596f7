/*
 * Deletes a category through the cloud API on behalf of a playlist request. Invoking it with a
 * profile id and a category id builds the category URL from the captured base URL. It then
 * launches a ReceiveFlowJob on the content repository's scope, with a DeleteCategoryReplyCallback
 * that holds the same request and playlist values to handle the reply.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import io.vod.neun.ApiUrls;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ContentRepository;
import io.vod.neun.PlaylistCallback;
import io.vod.neun.ReceiveFlowJob;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteCategoryCallback extends Lambda implements Function2 {
    public final String baseUrl;
    public final PMediaMCloudPlaylistRequest request;
    public final PlaylistCallback params;

    public DeleteCategoryCallback(PMediaMCloudPlaylistRequest request,
                           PlaylistCallback params, String url) {
        super(2);
        baseUrl = url;
        this.request = request;
        this.params = params;
    }

    @Override
    public final Object invoke(Object profileIdArg, Object categoryIdArg) {
        String profileId = (String) profileIdArg;
        String categoryId = (String) categoryIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        // Only the base URL and the category id shape the URL. The profile id is checked for null
        // above but does not enter the request.
        String url = ApiUrls.categoryUrl(baseUrl, categoryId);
        ContentRepository contentRepository = this.request.getPSMediaManagementCloudApiRepository();
        DeleteCategoryReplyCallback callback = new DeleteCategoryReplyCallback(this.request,
                this.params);
        // Forces a NullPointerException on a null repository before the launch.
        contentRepository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(contentRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReceiveFlowJob( contentRepository,
                url,
                callback,null
        ));
        return Unit.INSTANCE;
    }
}
