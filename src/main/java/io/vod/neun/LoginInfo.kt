package io.vod.neun

import com.dorvobex.purplesdk.sdknums.PSLoginType

/**
 * One login: what the caller gave the builder and what the login's steps learn on the way (the
 * portal a DNS lookup names, the token the back office issues, the uid of the saved connection).
 * The login steps know this one object under three names: PsConfig (the "builder" the callbacks
 * fill in), LoginInfo (what the Java handlers read) and LoginSession (what the playlist import
 * reads).
 */
open class LoginInfo {
    @JvmField var loginType: PSLoginType? = null

    /** The portal (Xtream, OneStream) or playlist (M3U) URL, without a trailing '/'. */
    @JvmField var domainUrl: String? = null

    /** The credentials; for USER_ID_PIN and UNIVERSAL the back-office account's user id and PIN. */
    @JvmField var username: String? = null
    @JvmField var password: String? = null
    @JvmField var playlistName: String? = null
    @JvmField var epgUrl: String? = null

    /** DNS login: the reseller's code and the DNS asked for (-1: any of the reseller's DNS). */
    @JvmField var resellerCode: String? = null
    @JvmField var dnsId: Int = -1

    @JvmField var macKey: String? = null
    @JvmField var loginCode: String? = null
    @JvmField var deviceCode: String? = null
    @JvmField var appName: String? = null
    @JvmField var qrCode: String? = null

    /** Records the login event (CountlyEventTracker) on the paths that check it. */
    @JvmField var sendCountlyEvent: Boolean = false

    /** Set by PSLoginRequestBuilder.setAsDefaultProfile; kept for the profile requests. */
    @JvmField var defaultProfile: Boolean = false

    /** The token the login got (OneStream, DNS, code login); saved as the connection's codeModeToken. */
    @JvmField var token: String = ""

    /** The port of the portal a DNS lookup named, as given ([portText]) and parsed ([port]). */
    @JvmField var portText: String = ""
    @JvmField var port: Int = 0

    /** The uid of the connection this login saved (0 until then). */
    @JvmField var uid: Long = 0

    /** The portal a DNS lookup named: the login's [domainUrl] under the name the DNS step sets it by. */
    var baseUrl: String
        get() = domainUrl.orEmpty()
        set(value) {
            domainUrl = value
        }
}

/** The login callbacks' name for [LoginInfo]. */
typealias PsConfig = LoginInfo

/** The playlist import's name for [LoginInfo]. */
typealias LoginSession = LoginInfo
