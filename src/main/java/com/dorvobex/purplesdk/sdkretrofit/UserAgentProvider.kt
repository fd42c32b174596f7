/*
 * Holds a replaceable User-Agent string, starting from a fixed default, which userAgent() returns.
 */
package com.dorvobex.purplesdk.sdkretrofit

import androidx.annotation.Keep

@Keep
class UserAgentProvider {
    var userAgentCode: String = "purpleplayer/O-1.3.12"

    // Method to update the User-Agent
    fun updateUserAgent(newAgent: String) {
        userAgentCode = newAgent
    }

    fun userAgent(): String {
        return userAgentCode
    }
}
