/*
 * A no-argument function object that, when run, launches a LocalCategoryTask for its request and
 * category params on the request's dbScope. It returns Unit without waiting for the task.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMParamsBase;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMCategoryParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FavouriteSyncLambda extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest request;

    public final MediaMCategoryParams params;

    /** The Kotlin callbacks hand the request's values under their own name; the object is a MediaMCategoryParams. */
    public FavouriteSyncLambda(PMediaMCloudPlaylistRequest request, MediaMParamsBase params) {
        // The cast throws ClassCastException if some other params subtype is passed.
        this(request, (MediaMCategoryParams) params);
    }

    public FavouriteSyncLambda(PMediaMCloudPlaylistRequest request, MediaMCategoryParams categoryParams) {
        super(0);
        this.request = request;
        this.params = categoryParams;
    }

    @Override
    public final Object invoke() {
        // EmptyCoroutineContext adds nothing, so the task runs with the dbScope's own context.
        BuildersKt.launch(this.request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocalCategoryTask(this.request, this.params, null, null));
        return Unit.INSTANCE;
    }
}
