/*
 * Runs one successful login of each listed type against the stub server and checks the connection
 * it saves. Each test registers what the back office, portal or OneStream stub should answer, runs
 * the builder through run, and reads the saved rows with connections(). Most types return success
 * code 1, but USER_ID_PIN and UNIVERSAL return 11. Where the tests check it, the first saved
 * playlist becomes the connection that PurpleSDK.getConnection() returns.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.google.gson.Gson
import io.vod.neun.CountlyEventTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.BackOfficeStub.Account
import stubs.BackOfficeStub.Device
import stubs.BackOfficeStub.Playlist

/** One login of each type but the reseller-code (DNS) login, from PurpleSDK.login() to the saved, current connection. */
class LoginTypesTest : SdkRequestTest() {
    @Test
    fun xtreamLoginSavesTheConnectionAndRecordsTheLoginEvent() {
        stub.portal.addAccount("anna", "secret")
        // setSendCountlyEvent(true) is what makes this login send an analytics event, which is
        // read back below from the stub's Countly endpoint.
        val code = run(PurpleSDK.login().setLoginType(PSLoginType.XSTREAM).setUrl(host).setUsername("anna")
            .setPassword("secret").setPlaylistName("Home").setSendCountlyEvent(true))
        assertEquals(1, code)
        val saved = connections().single()
        assertEquals(listOf(PSLoginType.XSTREAM, PSPlaylistType.XSTREAM, host, "anna", "secret", "Home"),
            listOf(saved.loginType, saved.playlistType, saved.domainUrl, saved.username, saved.password, saved.playlistName))
        // The saved row and the current connection are equal, uid included, so the current
        // connection is the stored one.
        assertEquals(saved, PurpleSDK.getConnection())
        val event = countlyEvents().single()
        assertEquals(CountlyEventTracker.LOGIN_EVENT, event["key"].asString)
        // The event's segmentation carries the login type's enum name.
        assertEquals("XSTREAM", event["segmentation"].asJsonObject["loginType"].asString)
    }

    @Test
    fun oneStreamLoginKeepsTheIssuedToken() {
        stub.oneStream.addAccount("ben", "pw")
        assertEquals(1, run(PurpleSDK.login().setLoginType(PSLoginType.ONESTREAM).setUrl(host).setUsername("ben").setPassword("pw")))
        val saved = connections().single()
        assertEquals(PSPlaylistType.ONESTREAM, saved.playlistType)
        // codeModeToken holds the token the stub issued, and userOf maps it back to the account.
        assertEquals("ben", stub.oneStream.userOf(saved.codeModeToken))
    }

    @Test
    fun m3uLoginSavesThePlaylistThatAnswers() {
        stub.playlists.put("/lists/tv.m3u", "#EXTM3U\n")
        // The M3U login only needs the playlist to answer, and a body of just the header line is
        // enough. The URL is stored unchanged as domainUrl.
        assertEquals(1, run(PurpleSDK.login().setLoginType(PSLoginType.M3U).setUrl("${host}/lists/tv.m3u").setPlaylistName("TV")))
        assertEquals("${host}/lists/tv.m3u", connections().single().domainUrl)
        assertEquals(PSPlaylistType.M3U, PurpleSDK.getConnection()?.playlistType)
    }

    @Test
    fun macKeyLoginSavesThePlaylistOfTheMacKey() {
        stub.backOffice.putMacKey("00:1A:79:00:00:01", Playlist("xstream", "Living room", host, "carl", "pw"))
        assertEquals(1, run(PurpleSDK.login().setLoginType(PSLoginType.MAC_KEY).setMacKey("00:1A:79:00:00:01")))
        val saved = connections().single()
        // The playlist's "xstream" type string becomes PSPlaylistType.XSTREAM, while the login
        // type stays MAC_KEY.
        assertEquals(listOf(PSLoginType.MAC_KEY, PSPlaylistType.XSTREAM, "Living room", host, "carl"),
            listOf(saved.loginType, saved.playlistType, saved.playlistName, saved.domainUrl, saved.username))
    }

    @Test
    fun codeLoginSavesTheTokenAndTheServersOfTheCode() {
        val live = mapOf("type" to "XSTREAM", "url" to host, "m3url" to "")
        // The same server entry is used for all four sections. The "247" key, which is not a valid
        // Kotlin name, is read back as jsonMember247.
        stub.backOffice.putLoginCode("7391", mapOf("livetv" to live, "movie" to live, "show" to live, "247" to live))
        assertEquals(1, run(PurpleSDK.login().setLoginType(PSLoginType.CODELOGIN).setLoginCode("7391")))
        val saved = connections().single()
        assertEquals("7391", stub.backOffice.tokenOwner(saved.codeModeToken!!))
        // codeLoginData keeps the code's server map as JSON that parses into ModelServerInfo.
        val servers = Gson().fromJson(saved.codeLoginData, ModelServerInfo::class.java).serverInfo
        assertEquals(host, servers.livetv.url)
        assertEquals("XSTREAM", servers.jsonMember247.type)
    }

    @Test
    fun activatedDeviceLoginImportsTheDevicePlaylists() {
        // PurpleSDK.init redirects the public-IP service to the stub, so this address is what the
        // activation reports as the device's IP.
        stub.publicIp.address = "203.0.113.7"
        stub.backOffice.putDevice("DEV-1", Device(true, listOf(Playlist("xstream", "A", host, "u", "p"), Playlist("m3u", "B", "$host/b.m3u"))))
        assertEquals(1, run(PurpleSDK.login().setLoginType(PSLoginType.ACTIVATE_DEVICE).setDeviceCode("DEV-1").setAppName("Player")))
        // Both device playlists are saved in their listed order, and the first one is made
        // current.
        assertEquals(listOf("A", "B"), connections().map { it.playlistName })
        assertEquals("A", PurpleSDK.getConnection()?.playlistName)
        assertEquals("203.0.113.7", stub.backOffice.device("DEV-1")?.ip)
    }

    @Test
    fun qrCodeLoginSavesThePlaylistLinkedToTheCode() {
        stub.backOffice.linkQrCode("QR-55", Playlist("m3u", "Kitchen", "$host/k.m3u"))
        assertEquals(1, run(PurpleSDK.login().setLoginType(PSLoginType.QR_CODE).setQrCode("QR-55")))
        // A QR-linked "m3u" playlist is saved with login type M3U, unlike the MAC-key login, which
        // keeps MAC_KEY.
        assertEquals(listOf("Kitchen" to PSLoginType.M3U), connections().map { it.playlistName to it.loginType })
    }

    @Test
    fun userIdPinLoginImportsTheAccountPlaylists() {
        stub.backOffice.putAccount("42", Account("1234", listOf(Playlist("xstream", "Main", host, "u", "p"))))
        // A successful USER_ID_PIN login reports 11 rather than 1.
        assertEquals(11, run(PurpleSDK.login().setLoginType(PSLoginType.USER_ID_PIN).setUsername("42").setPassword("1234")))
        assertEquals("Main", connections().single().playlistName)
        assertEquals("Main", PurpleSDK.getConnection()?.playlistName)
    }

    @Test
    fun universalLoginImportsTheAccountPlaylistsAtOnce() {
        stub.backOffice.putAccount("7", Account("0000", listOf(Playlist("m3u", "One", "$host/1.m3u"), Playlist("m3u", "Two", "$host/2.m3u"))))
        assertEquals(11, run(PurpleSDK.login().setLoginType(PSLoginType.UNIVERSAL).setUsername("7").setPassword("0000")))
        assertEquals(listOf("One", "Two"), connections().map { it.playlistName })
        // Both "m3u" playlists of the account are saved in one login, each with login type M3U.
        assertTrue(connections().all { it.loginType == PSLoginType.M3U })
    }
}
