package com.dorvobex.purplesdk.sdkmodels.mode_code

import com.google.gson.annotations.SerializedName

/**
 * The server of each section of a code login: live TV, movies, series and 24/7 channels.
 */
data class ServerInfo(
    var livetv: Section = Section(),
    var movie: Section = Section(),
    var show: Section = Section(),

    // A property name made from the JSON key "247"; the name itself is accepted as well.
    @SerializedName(value = "247", alternate = ["jsonMember247"])
    var jsonMember247: Section = Section()
) {

    /**
     * One section's server: [url] is used when [type] is "XSTREAM" (any case), [m3url] otherwise.
     */
    data class Section(
        var type: String = "",
        var url: String = "",
        var m3url: String = ""
    )
}
