package com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement

/**
 * One favourite of a fetched favourite list, mapped to a stored favourite; no code reads its
 * content yet.
 */
class MediaFavouriteModel
