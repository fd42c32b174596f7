package com.dorvobex.purplesdk.sdkmodels

/**
 * The details of one movie, series or channel handed to `onDescriptionResponse`. Its release year,
 * when not empty, is also written back to the stored movie or series.
 */
data class MediaInfoModel(
    var release_year: String? = null
)
