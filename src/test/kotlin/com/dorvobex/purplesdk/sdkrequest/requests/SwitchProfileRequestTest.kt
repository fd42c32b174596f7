/*
 * Checks PurpleSDK.switchProfile: given a saved connection's uid, it asks the back-office stub to
 * activate that profile and, on success, makes the connection current. Profiles are registered in
 * the stub under an account and password, and the saved connection must match them.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** PurpleSDK.switchProfile(uid) makes another saved connection of the account the current one. */
class SwitchProfileRequestTest : SdkRequestTest() {
    /**
     * Saves a LOGIN_WITH_CODE connection for "ann" without making it current.
     */
    private fun profile(name: String, password: String? = "secret") = save(
        ConnectionInfoModel(
            loginType = PSLoginType.LOGIN_WITH_CODE, playlistType = PSPlaylistType.XSTREAM, playlistName = name,
            domainUrl = stub.url.trimEnd('/'), username = "ann", password = password
        )
    )

    private fun switch(uid: Long) = outcome { done -> PurpleSDK.switchProfile(uid).onResponse { done(it) }.onError { done(it) }.execute() }

    @Test
    fun theProfileBecomesTheCurrentConnection() {
        stub.backOffice.addProfile("ann", "secret", "Living room")
        stub.backOffice.addProfile("ann", "secret", "Kids")
        PurpleSDK.setConnection(profile("Living room"))
        val kids = profile("Kids")

        assertEquals(PSSuccessCode.SUCCESS_SWITCH_PROFILE, switch(kids.uid))
        assertEquals(kids, PurpleSDK.getConnection())
        // The stub's active profile changes too, so the switch reaches the back office and not
        // only the local state.
        assertEquals("Kids", stub.backOffice.activeProfile("ann"))
    }

    @Test
    fun theBackOfficeResultIsTheErrorCode() {
        stub.backOffice.addProfile("ann", "other", "Kids")
        val kids = profile("Kids")
        // Kids is registered with another password, which gives 7.
        assertEquals(7, (switch(kids.uid) as PSError).errorCode)

        stub.backOffice.addProfile("ann", "secret", "Living room")
        // Even with Living room added under the right password, Kids still fails, now with 5.
        // Neither the current connection nor the active profile is set.
        assertEquals(5, (switch(kids.uid) as PSError).errorCode)
        assertNull(PurpleSDK.getConnection())
        assertNull(stub.backOffice.activeProfile("ann"))
    }

    @Test
    fun anUnknownOrIncompleteConnectionIsNotSent() {
        // An unsaved uid gives 5, and a saved connection without a password gives 6.
        assertEquals(5, (switch(42) as PSError).errorCode)
        assertEquals(6, (switch(profile("Kids", password = null).uid) as PSError).errorCode)
    }
}
