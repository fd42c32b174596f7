package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK

/**
 * The login requests' analytics (psCountlyEvent): records events through the Countly SDK that
 * PurpleSDK.getCountly() holds, which sends them to its server in its own time.
 */
class CountlyEventTracker {
    /** Records the event "Login" with the segment loginType (the PSLoginType's name; left out when null). */
    fun sendLoginEvent(loginType: String?) {
        val events = PurpleSDK.getCountly().events()
        if (loginType == null) {
            events.recordEvent(LOGIN_EVENT)
        } else {
            events.recordEvent(LOGIN_EVENT, mapOf<String, Any>("loginType" to loginType))
        }
    }

    companion object {
        const val LOGIN_EVENT = "Login"
    }
}
