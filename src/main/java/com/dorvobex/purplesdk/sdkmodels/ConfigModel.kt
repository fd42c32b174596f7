package com.dorvobex.purplesdk.sdkmodels

/**
 * The app configuration from the back office: branding images, intro video, default language and
 * stream format, default players per section, the DNS list of code login, legal texts, the
 * multi-profile flag and the announcements.
 */
data class ConfigModel(
    var show_intro_video: Boolean = false,
    var defult_language: String = "",
    var stream_format: String? = null,
    var app_img: Boolean = false,
    var app_logo: String = "",
    var splash_image: String = "",
    var back_image: String = "",
    var player_live_tv: String? = null,
    var player_vod: String? = null,
    var player_series: String? = null,
    var player_catch_up: String? = null,
    var dnsArray: List<DnsEntry> = emptyList(),
    var web_privacy_policy: String = "",
    var legal_msg: String = "",
    var multi_profile: Boolean = false,
    var announceArray: List<AppAnnounceModel> = emptyList()
) {
    /** One DNS of the config: its id (a number as text) and portal URL. */
    data class DnsEntry(
        var mDnsId: String = "",
        var mUrl: String? = null
    )
}
