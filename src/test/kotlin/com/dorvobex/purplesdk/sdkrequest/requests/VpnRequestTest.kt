/*
 * Checks PurpleSDK.vpn(): servers added to stub.backOffice come back as VPN objects in the order
 * they were added, and a reply of the wrong shape gives a PSError.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.VPN
import org.junit.Assert.assertEquals
import org.junit.Test

/** PurpleSDK.vpn() lists the back office's VPN servers. */
class VpnRequestTest : SdkRequestTest() {
    private fun vpn() = outcome { done -> PurpleSDK.vpn().onResponse { done(it) }.onError { done(it) }.execute() }

    @Test
    fun theServersOfTheBackOfficeAreListed() {
        stub.backOffice.addVpn("Frankfurt", "DE", "${stub.url}de.ovpn", "vpnuser", "vpnpass")
        // No credentials here, so the matching VPN below is built from three arguments only.
        stub.backOffice.addVpn("Paris", "FR", "${stub.url}fr.ovpn")

        assertEquals(
            arrayListOf(VPN("Frankfurt", "DE", "${stub.url}de.ovpn", "vpnuser", "vpnpass"), VPN("Paris", "FR", "${stub.url}fr.ovpn")),
            vpn()
        )
    }

    @Test
    fun aMalformedReplyIsReported() {
        // A string where the list of servers belongs.
        stub.backOffice.put("vpn", "not a list")
        assertEquals(25, (vpn() as PSError).errorCode)
    }
}
