/*
 * Checks the reseller-code login started by PurpleSDK.dnsLogin, which reads the reseller's DNS
 * list from the back office and tries the account against those portals. With no DNS chosen, the
 * login moves past a DNS that does not hold the account and saves a LOGIN_WITH_CODE connection for
 * the one that does. That connection becomes current and one analytics event is recorded. Naming a
 * DNS id limits the attempt to that entry, so a wrong account, an unknown id or a closed port each
 * end in an error with no connection saved.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdknums.PSLoginType
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.BackOfficeStub.Dns
import stubs.BackOfficeStub.Reseller

/** The reseller-code (DNS) login, as SplashActivity starts it, with its multi-DNS chain. */
class DnsLoginTest : SdkRequestTest() {
    /**
     * The default dnsId of -1 names no single DNS, so the login goes through the reseller's list.
     */
    private fun dnsLogin(dnsId: Int = -1) = PurpleSDK.dnsLogin("dora", "pw").setResellerCode("R-1").setPlaylistName("Dora").setDnsId(dnsId)

    @Test
    fun multiDnsLoginFindsTheDnsHoldingTheAccountAndSavesANewConnection() {
        stub.portal.addAccount("dora", "pw")
        // DNS 1 points at port 9 and holds another account. DNS 2 points at the local server and
        // holds this one.
        stub.backOffice.putReseller("R-1", Reseller(true, listOf(
            Dns(1, "http://127.0.0.1:9/player_api.php", "9", mapOf("other" to "x")),
            Dns(2, "$host/player_api.php", stub.url.substringAfterLast(':').trimEnd('/'), mapOf("dora" to "pw")),
        )))
        // run gives 2 once the second DNS accepts the account.
        assertEquals(2, run(dnsLogin()))
        val saved = connections().single()
        assertEquals(listOf(PSLoginType.LOGIN_WITH_CODE, host, "dora", "Dora"),
            listOf(saved.loginType, saved.domainUrl, saved.username, saved.playlistName))
        // The token is owned by the reseller code and user joined with a slash.
        assertEquals("R-1/dora", stub.backOffice.tokenOwner(saved.codeModeToken!!))
        assertEquals(saved, PurpleSDK.getConnection())
        assertEquals("LOGIN_WITH_CODE", countlyEvents().single()["segmentation"].asJsonObject["loginType"].asString)
    }

    @Test
    fun dnsLoginFailsWhenNoDnsHoldsTheAccountTheDnsIsUnknownOrItsPortalDoesNotAnswer() {
        // The port is bound and released at once, so nothing listens on it.
        val closedPort = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        stub.backOffice.putReseller("R-1", Reseller(true, listOf(
            Dns(1, "$host/player_api.php", "80", mapOf("someone" to "else")),
            Dns(2, "http://127.0.0.1:$closedPort/player_api.php", "$closedPort", mapOf("dora" to "pw")),
        )))
        // DNS 1 lacks the account, which gives code 1, and the unlisted id 3 gives 11.
        assertEquals(1, errorOf(dnsLogin(dnsId = 1)))
        assertEquals(11, errorOf(dnsLogin(dnsId = 3)))
        val unanswered = run(dnsLogin(dnsId = 2)) as PSError
        // A portal that does not answer gives code 4.
        assertEquals(4, unanswered.errorCode)
        assertTrue(connections().isEmpty())
        // An unknown reseller code gives error code 1.
        assertEquals(1, errorOf(PurpleSDK.dnsLogin("dora", "pw").setResellerCode("NOPE")))
    }
}
