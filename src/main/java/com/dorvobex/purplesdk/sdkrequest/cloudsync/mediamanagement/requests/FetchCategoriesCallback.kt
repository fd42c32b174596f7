/*
 * Reacts to a category fetch: the raw reply is wrapped and handed to CustomCategorySyncTask on
 * dbScope, and errors go to showSDKError with ClearPlaylistLocalAction.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.CategoryBuilder
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class FetchCategoriesCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val builder: CategoryBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        // Ref.ObjectRef is a mutable holder, so the task receives a box whose element may be read
        // or reassigned rather than the bare reply.
        val categoryModels = Ref.ObjectRef<Any?>()
        categoryModels.element = response
        request.dbScope.launch { CustomCategorySyncTask(categoryModels, request, builder).run() }
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, ClearPlaylistLocalAction(request, builder))
    }
}
