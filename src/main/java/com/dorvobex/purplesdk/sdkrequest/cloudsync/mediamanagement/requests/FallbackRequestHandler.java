/*
 * Tries a delete-category step first and falls back to a local request. invoke runs
 * DeleteCategoryCallbackInvoker through CoroutineHelper.runWithContext with the state's context
 * and tag.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import io.vod.neun.CoroutineHelper;
import io.vod.neun.RequestState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FallbackRequestHandler extends Lambda implements Function1 {
    public static final int CLASS_ID = 0;
    public final RequestState state;
    public final PMediaMCloudPlaylistRequest request;

    public FallbackRequestHandler(PMediaMCloudPlaylistRequest request, RequestState state) {
        super(1);
        this.state = state;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg) {
        String baseUrl = (String) baseUrlArg;
        RequestState state = this.state;
        // Only a null result from runWithContext triggers the fallback: a
        // CategoryContentRequestCall launched on dbScope with null for its last two arguments.
        if (CoroutineHelper.runWithContext(state.context, state.tag, new DeleteCategoryCallbackInvoker(this.request, state, baseUrl)) == null) {
            BuildersKt.launch(request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CategoryContentRequestCall(request, state, null, null));
        }
        return Unit.INSTANCE;
    }
}
