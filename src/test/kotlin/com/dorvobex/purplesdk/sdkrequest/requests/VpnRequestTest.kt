package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.VPN
import io.vod.neun.NetworkException
import io.vod.neun.SdkSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** PurpleSDK.vpn() lists the back office's VPN servers. */
class VpnRequestTest : SdkRequestTest() {
    private fun vpn() = outcome { done -> PurpleSDK.vpn().onResponse { done(it) }.onError { done(it) }.execute() }

    @Test
    fun theServersOfTheBackOfficeAreListed() {
        stub.backOffice.addVpn("Frankfurt", "DE", "${stub.url}de.ovpn", "vpnuser", "vpnpass")
        stub.backOffice.addVpn("Paris", "FR", "${stub.url}fr.ovpn")

        assertEquals(
            arrayListOf(VPN("Frankfurt", "DE", "${stub.url}de.ovpn", "vpnuser", "vpnpass"), VPN("Paris", "FR", "${stub.url}fr.ovpn")),
            vpn()
        )
    }

    @Test
    fun noServersIsAnEmptyList() {
        assertEquals(arrayListOf<VPN>(), vpn())
    }

    @Test
    fun aMalformedReplyIsReported() {
        stub.backOffice.put("vpn", "not a list")
        assertEquals(25, (vpn() as PSError).errorCode)
    }

    @Test
    fun anUnreachableBackOfficeIsToldFromAnErrorReply() {
        SdkSettings.backOfficeUrl = deadUrl() + "/"
        val unreachable = vpn() as PSError
        assertEquals(4, unreachable.errorCode)
        assertTrue(unreachable.t is NetworkException)

        SdkSettings.backOfficeUrl = stub.url + "missing/"
        val refused = vpn() as PSError
        assertEquals(1, refused.errorCode)
        assertTrue(refused.t !is NetworkException)
    }
}
