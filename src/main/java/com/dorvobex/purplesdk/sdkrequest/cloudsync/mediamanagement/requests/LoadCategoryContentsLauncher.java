/*
 * A no-argument function object that launches a LoadCategoryContents coroutine for its request and
 * category params on the request's dbScope. Invoke returns Unit as soon as the coroutine is
 * launched, without waiting for it.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMCategoryParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoadCategoryContentsLauncher extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest request;

    public final MediaMCategoryParams params;

    public LoadCategoryContentsLauncher(PMediaMCloudPlaylistRequest request, MediaMCategoryParams categoryParams) {
        super(0);
        this.request = request;
        this.params = categoryParams;
    }

    @Override
    public final Object invoke() {
        // Repeated invokes launch separate coroutines; nothing here prevents them from running at
        // the same time.
        BuildersKt.launch(this.request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCategoryContents(this.request, this.params, null));
        return Unit.INSTANCE;
    }
}
