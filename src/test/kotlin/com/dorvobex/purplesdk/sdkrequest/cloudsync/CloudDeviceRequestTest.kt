/*
 * Checks the four PS-cloud device builders end to end. run attaches both listeners and then calls
 * execute. Each test compares the success code and reply, or the PSCloudError code, with the
 * devices and plans stub.psCloud holds. signIn points the cloud URL at the stub and sets token
 * tok1 before every test, and signOut clears it after, so no token carries into the next test. The
 * code numbers tell request kinds apart on success and failure kinds on error.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.cloudsync.AddDeviceModel
import com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.builders.PCloudDeviceRequestBuilder
import com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.requests.PCloudDeviceRequest
import com.dorvobex.purplesdk.sdkrequest.requests.SdkRequestTest
import io.vod.neun.SdkSettings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** PCloudDeviceRequest's four builders, from execute() through the PS-cloud stand-in to their listeners. */
class CloudDeviceRequestTest : SdkRequestTest() {
    @Before
    fun signIn() {
        SdkSettings.cloudUrl = stub.url + "ps-cloud/"
        stub.psCloud.addAccount("tok1")
        // The SDK token must match the account added to the stub; noCredentialGives6 clears it to
        // reach the no-credential path.
        PurpleSDK.setCloudToken("tok1")
    }

    @After
    fun signOut() = PurpleSDK.setCloudToken(null)

    /** Runs the builder; (code, value) on success, else the PSCloudError. */
    private fun run(builder: PCloudDeviceRequestBuilder, execute: () -> Unit): Any? = outcome { done ->
        builder.onSuccessResponse { code, value -> done(code to value) }.onErrorResponse { done(it) }
        // execute is called only after both listeners are attached, so the reply cannot arrive
        // before a listener is set.
        execute()
    }

    /**
     * Every added device shares one MAC-style address and differs only in title; a null title
     * triggers the API-message error.
     */
    private fun addDevice(title: String?) = PCloudDeviceRequest.AddDeviceCloudUserBuilder().setAddDeviceModel(AddDeviceModel(title, "00:1a:79:00:00:01"))
        .let { b -> run(b) { b.execute() } }

    /**
     * Returns a reply's error code and throws on a success, so an unexpected success fails with
     * the reply in the message.
     */
    private fun codeOf(reply: Any?) = (reply as? PSCloudError)?.errorCode ?: throw AssertionError("got $reply")

    @Test
    fun addDeviceGivesCode9AndTheReplyMessage() {
        // Success gives code 9 with the reply message as the value.
        assertEquals(9 to "Device Living room added", addDevice("Living room"))
        assertEquals(listOf("Living room"), stub.psCloud.devices("tok1").map { it.deviceTitle })
    }

    @Test
    fun getDevicesListGivesCode19AndTheDevices() {
        addDevice("Living room")
        val b = PCloudDeviceRequest.GetDevicesListCloudUserBuilder()
        val (code, value) = run(b) { b.execute() } as Pair<*, *>
        assertEquals(19, code)
        // The value is the raw JSON body as a string, parsed here to read the first device's
        // title.
        assertEquals("Living room", JSONObject(value as String).getJSONArray("devices").getJSONObject(0).getString("device_title"))
    }

    @Test
    fun activateDeviceGivesCode21AndActivatesItOnThePlan() {
        stub.psCloud.addPlan("p1", "Month", 30)
        addDevice("Living room")
        // Device id first, then plan id; device 1 is the one just added, while device 9 in the
        // error test is unknown to the stub.
        val b = PCloudDeviceRequest.ActivateDeviceCloudUserBuilder().setRequiredParams("1", "p1")
        val (code, value) = run(b) { b.execute() } as Pair<*, *>
        assertEquals(21, code)
        assertEquals("Device activated.", JSONObject(value as String).getString("message"))
        // The stub's only device now carries plan p1 and is active.
        assertEquals("p1" to true, stub.psCloud.devices("tok1").single().let { it.planId to it.active })
    }

    @Test
    fun getPlanListGivesCode20AndThePlans() {
        stub.psCloud.addPlan("p1", "Month", 30)
        val b = PCloudDeviceRequest.GetPlanListCloudBuilder()
        val (code, value) = run(b) { b.execute() } as Pair<*, *>
        assertEquals(20, code)
        assertEquals("Month", JSONObject(value as String).getJSONArray("plans").getJSONObject(0).getString("name"))
    }

    @Test
    fun noCredentialGives6() {
        PurpleSDK.setCloudToken(null)
        val list = PCloudDeviceRequest.GetDevicesListCloudUserBuilder()
        val plans = PCloudDeviceRequest.GetPlanListCloudBuilder()
        val activate = PCloudDeviceRequest.ActivateDeviceCloudUserBuilder().setRequiredParams("1", "p1")
        // Once the token is cleared, all four builders, add included, fail with code 6.
        assertEquals(listOf(6, 6, 6, 6), listOf(codeOf(addDevice("TV")), codeOf(run(list) { list.execute() }),
            codeOf(run(plans) { plans.execute() }), codeOf(run(activate) { activate.execute() })))
    }

    @Test
    fun anApiMessageGives27ADecodeFailure26AnyOtherFailure1() {
        val error = addDevice(null) as PSCloudError
        assertEquals(27 to "The device title field is required.", error.errorCode to error.errorMessage)
        val activate = PCloudDeviceRequest.ActivateDeviceCloudUserBuilder().setRequiredParams("9", "p1")
        assertEquals(27 to "Device not found.", (run(activate) { activate.execute() } as PSCloudError).let { it.errorCode to it.errorMessage })

        // An HTML page in place of a JSON reply gives 26; the page is reset to null right after so
        // later calls get normal replies.
        stub.psCloud.page = "<html>Please sign in to the network</html>"
        assertEquals(26, codeOf(addDevice("TV")))
        stub.psCloud.page = null

        // With the cloud URL on deadUrl(), no reply arrives and the plans request reports 1.
        SdkSettings.cloudUrl = deadUrl() + "/ps-cloud/"
        val plans = PCloudDeviceRequest.GetPlanListCloudBuilder()
        assertEquals(1, codeOf(run(plans) { plans.execute() }))
    }
}
