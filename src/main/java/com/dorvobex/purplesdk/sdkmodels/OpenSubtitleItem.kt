package com.dorvobex.purplesdk.sdkmodels

import com.google.gson.annotations.SerializedName

/**
 * One subtitle found by an OpenSubtitles search: its ids, language, file name and the link to the
 * gzip-compressed file. The search reply spells the keys SubDownloadLink, LanguageName and
 * SubFileName.
 */
data class OpenSubtitleItem(
    var IDSubtitle: String?,
    var IDMovieImdb: String?,
    @SerializedName(value = "LanguageName", alternate = ["languageName"])
    var languageName: String?,
    @SerializedName(value = "SubFileName", alternate = ["subFileName"])
    var subFileName: String?,
    @SerializedName(value = "SubDownloadLink", alternate = ["subDownloadLink"])
    var subDownloadLink: String?
)
