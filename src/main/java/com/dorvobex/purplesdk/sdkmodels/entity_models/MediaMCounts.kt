package com.dorvobex.purplesdk.sdkmodels.entity_models

/**
 * Media counts attached to a [UserProfileModel] (favourites, history, movies, videos). The
 * callers only create empty instances, so no count field is read or written yet.
 */
class MediaMCounts
