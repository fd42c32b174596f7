@file:Suppress("ClassName")

package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest
import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContent
import io.vod.neun.CategoryCallback
import io.vod.neun.CategoryRequestParams
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaMCategoryParams
import io.vod.neun.PlaylistCallback
import io.vod.neun.RequestState

// The callbacks the category and category-content handlers construct by these JVM names. Each hands the
// API outcome to the request's *Callback.kt of the same action.

internal class `PMediaMCloudPlaylistRequest$createCustomCategoryToCloud$1$1$2`(
    request: PMediaMCloudPlaylistRequest, params: CategoryRequestParams, categoryName: String, contentType: String,
) : FlowCollectorCallback by CreateCustomCategoryCallback(request, params, categoryName, contentType)

internal class `PMediaMCloudPlaylistRequest$fetchCategoriesByProfileIdFromCloud$1$1$1`(request: PMediaMCloudPlaylistRequest, params: CategoryRequestParams) :
    FlowCollectorCallback by FetchCategoriesCallback(request, params)

internal class `PMediaMCloudPlaylistRequest$deleteCategoryFromCloud$1$1$1`(request: PMediaMCloudPlaylistRequest, params: PlaylistCallback) :
    FlowCollectorCallback by DeleteCategoryReplyCallback(request, params)

@Suppress("UNCHECKED_CAST")
internal class `PMediaMCloudPlaylistRequest$createContentOfCustomCatToCloud$1$1`(request: PMediaMCloudPlaylistRequest, params: RequestState, contentList: List<*>?) :
    FlowCollectorCallback by CreateCustomCatContentCallback(request, params, contentList as List<CategoryContentRequest>?)

internal class `PMediaMCloudPlaylistRequest$fetchCategoryContentFromCloud$1$1$1`(
    request: PMediaMCloudPlaylistRequest, categoryId: String, profileId: String, params: MediaMCategoryParams,
) : FlowCollectorCallback by FetchCategoryContentCallback(request, categoryId, profileId, params)

@Suppress("UNCHECKED_CAST")
internal class `PMediaMCloudPlaylistRequest$deleteCategoryContentFromCloud$1$1$1`(request: PMediaMCloudPlaylistRequest, contentList: List<*>, params: CategoryCallback) :
    FlowCollectorCallback by DeleteCategoryContentCallback(request, contentList as List<DeleteCategoryContent>, params)
