/*
 * Checks that PurpleSDK.config() fetches the config stored on the back office for an application
 * id, returns it as a ConfigModel and keeps it for PurpleSDK.getConfig(). An empty or unknown id
 * must end in an error with nothing kept.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app config request, from PurpleSDK.config() to the kept config. */
class ConfigRequestTest : SdkRequestTest() {
    @Test
    fun configRequestKeepsAndDeliversTheApplicationsConfig() {
        // The config is keyed by application id. Each dnsArray map becomes an entry whose mUrl the
        // test reads.
        stub.backOffice.putConfig("com.example.player", mapOf(
            "app_logo" to "$host/logo.png", "show_intro_video" to true, "stream_format" to "m3u8",
            "dnsArray" to listOf(mapOf("mDnsId" to "1", "mUrl" to host)),
        ))
        val config = await<Any> { done ->
            PurpleSDK.config().setApplicationId("com.example.player").setAppCode("player").setFirebaseAppName("player")
                .setIsDebug(false).onResponse { done(it) }.onError { done(it) }.execute()
        } as ConfigModel
        assertEquals("$host/logo.png", config.app_logo)
        assertEquals(true, config.show_intro_video)
        assertEquals(host, config.dnsArray.single().mUrl)
        assertEquals(config, PurpleSDK.getConfig())
    }

    @Test
    fun configRequestFailsWithoutAnApplicationIdOrForAnUnknownOne() {
        // await funnels both listeners into one value, and the cast expects the error listener to
        // have fired.
        fun errorOf(applicationId: String) = (await<Any> { done ->
            PurpleSDK.config().setApplicationId(applicationId).onResponse { done(it) }.onError { done(it) }.execute()
        } as PSError).errorCode
        assertEquals(6, errorOf(""))
        assertEquals(1, errorOf("com.example.unknown"))
        // Neither failure leaves a config behind.
        assertEquals(null, PurpleSDK.getConfig())
    }
}
