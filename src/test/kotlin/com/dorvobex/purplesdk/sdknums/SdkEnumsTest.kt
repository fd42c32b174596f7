package com.dorvobex.purplesdk.sdknums

import org.junit.Assert.assertEquals
import org.junit.Test

class SdkEnumsTest {

    @Test
    fun certificateTypesMapIdsAndNames() {
        assertEquals(PSCountryCertificateType.DE, PSCountryCertificateType.fromId(2))
        assertEquals(PSCountryCertificateType.UNKNOWN, PSCountryCertificateType.fromId(-1))
        assertEquals(PSCountryCertificateType.FR, PSCountryCertificateType.fromCertificateName("fr"))
        assertEquals(PSCountryCertificateType.UNKNOWN, PSCountryCertificateType.fromCertificateName("unknown"))
        assertEquals(3, PSCountryCertificateType.fromCertificateName("ES").countryId)
    }

    @Test
    fun streamAndContentTypesCarryTheApiNames() {
        assertEquals("movie" to "vod", PSStreamType.VOD.nm to PSStreamType.VOD.osName)
        assertEquals("tv", PSStreamType.SERIES.tmdbName)
        assertEquals("get_live_streams", PSStreamType.LIVE.stream)
        assertEquals("247", PSStreamType._247.nm)
        assertEquals("livetv", PSContentType.LIVE_TV.type)
        assertEquals(3, PSPlaylistType.ONESTREAM.ordinal)
    }
}
