/*
 * Checks how the login chains report failure through onError: the error code each gives, and that
 * no connection is saved. Each test registers accounts with the stub server or leaves inputs out,
 * then reads the code with errorOf. Codes differ by login type for the same kind of failure, so
 * each assertion pins down one type's code.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSLoginType
import io.vod.neun.NetworkException
import io.vod.neun.SdkSettings
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.BackOfficeStub.Account

/** The failures the login chains check, each reported to onError with its code and nothing saved. */
class LoginErrorsTest : SdkRequestTest() {
    private fun login(type: PSLoginType) = PurpleSDK.login().setLoginType(type)

    @Test
    fun wrongCredentialsAreRefused() {
        stub.portal.addAccount("anna", "secret")
        stub.oneStream.addAccount("ben", "pw")
        // Account 42 has PIN 1234, so the USER_ID_PIN and UNIVERSAL logins below fail with 9999.
        // The same account gives 7 for one type and 1 for the other.
        stub.backOffice.putAccount("42", Account("1234", emptyList()))
        assertEquals(8, errorOf(login(PSLoginType.XSTREAM).setUrl(host).setUsername("anna").setPassword("wrong")))
        assertEquals(1, errorOf(login(PSLoginType.ONESTREAM).setUrl(host).setUsername("ben").setPassword("wrong")))
        assertEquals(7, errorOf(login(PSLoginType.USER_ID_PIN).setUsername("42").setPassword("9999")))
        assertEquals(1, errorOf(login(PSLoginType.UNIVERSAL).setUsername("42").setPassword("9999")))
        assertEquals(7, errorOf(login(PSLoginType.ACTIVATE_DEVICE).setDeviceCode("NEW-DEVICE").setAppName("Player")))
        assertEquals(1, errorOf(login(PSLoginType.QR_CODE).setQrCode("NOT-LINKED")))
        assertEquals(1, errorOf(login(PSLoginType.MAC_KEY).setMacKey("00:00:00:00:00:00")))
        assertTrue(connections().isEmpty())
    }

    @Test
    fun malformedRepliesAreReported() {
        // Points the back office at the stub's broken/ path, so the login reply can be set as raw
        // text through stub.playlists.
        SdkSettings.backOfficeUrl = stub.url + "broken/"
        // Cut-off JSON gives 25, while well-formed JSON of the wrong shape, an array, gives 32.
        stub.playlists.put("/broken/account/login", "{\"result\": 1,", "application/json")
        assertEquals(25, errorOf(login(PSLoginType.USER_ID_PIN).setUsername("42").setPassword("1234")))
        stub.playlists.put("/broken/account/login", "[1]", "application/json")
        assertEquals(32, errorOf(login(PSLoginType.USER_ID_PIN).setUsername("42").setPassword("1234")))
        assertTrue(connections().isEmpty())
    }

    @Test
    fun missingInputsAndUnsupportedTypesFailBeforeAnyCall() {
        // A missing password, a reseller login and a device activation without an app name all
        // give 6.
        assertEquals(6, errorOf(login(PSLoginType.XSTREAM).setUrl(host).setUsername("anna")))
        assertEquals(6, errorOf(PurpleSDK.dnsLogin("dora", "pw")))
        assertEquals(6, errorOf(login(PSLoginType.ACTIVATE_DEVICE).setDeviceCode("DEV-1")))
        // PUBLIC is refused with 33, with no other input set.
        assertEquals(33, errorOf(login(PSLoginType.PUBLIC)))
    }

    @Test
    fun noConnectionIsReportedApartFromOtherFailures() {
        // Binds a free loopback port and closes it at once, so a connection to it is refused.
        val closedPort = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val unreachable = login(PSLoginType.XSTREAM).setUrl("http://127.0.0.1:$closedPort").setUsername("a").setPassword("b")
        val error = run(unreachable) as com.dorvobex.purplesdk.sdkmodels.PSError
        // A refused connection gives 4 with a NetworkException as cause. A server that answers but
        // has no such path gives 1, and the M3U login splits the two cases the same way.
        assertEquals(4, error.errorCode)
        assertTrue(error.t is NetworkException)
        assertEquals(1, errorOf(login(PSLoginType.XSTREAM).setUrl("$host/nowhere").setUsername("a").setPassword("b")))
        assertEquals(4, errorOf(login(PSLoginType.M3U).setUrl("http://127.0.0.1:$closedPort/tv.m3u")))
        assertEquals(1, errorOf(login(PSLoginType.M3U).setUrl("$host/missing.m3u")))
    }
}
