/*
 * Drives the media-management login request against a local server and checks two things: the code
 * each call reports, and what ends up on the server and in the UserProfileModel table. Each test
 * reaches the request through success or errorCode. An optional first block configures the
 * LoginRequestBuilder with a device id, kids settings or profile id, and the second block picks
 * the call. The reply is read as a code and a value. Cloud profiles are created first and then
 * addressed by setting their profile id. Profiles saved only locally are addressed by their uId
 * with no profile id set.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync

import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.MediaMSettings
import io.vod.neun.PurpleMediaLoginStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Media-management sign-in and profiles, from PMediaMCloudLoginRequest's builder to its listeners and the UserProfileModel rows. */
class ProfilesTest : MediaMRequestTest() {
    @Test
    fun signUpStoresTheUserAndSignInKeepsTheLogin() {
        // Registering reports code 4, and its reply text holds the server's message. The server's
        // user map then holds the password under the new name.
        val (registered, reply) = success { register("anna", "secret") }
        assertEquals(4, registered)
        assertTrue(reply.toString().contains("Registered"))
        assertEquals("secret", stub.mediaM.users["anna"])
        // A login with code 1 leaves the login model in PurpleMediaLoginStore, where later calls
        // find the username.
        assertEquals(1, success { login("anna", "secret") }.first)
        assertEquals("anna", PurpleMediaLoginStore.loginModel?.username)
        // A taken name is an API error message (27); a wrong password an error detail (30).
        assertEquals(27, errorCode { register("anna", "other") })
        assertEquals(30, errorCode { login("anna", "wrong") })
    }

    @Test
    fun createdAndDefaultProfilesAreStoredInTheCloudOrLocally() {
        // The device id set on the builder travels with the create call and ends up on the
        // server's profile entry. The server hands out p1 as the id of the first profile.
        val (code, created) = success({ setDeviceId("tv-1") }) { createProfile("pl1", "Kid", "1111", "cat.png", "9999") }
        assertEquals(12, code)
        assertEquals("p1", (created as UserProfileModel).profile_id)
        assertEquals("tv-1", stub.mediaM.profiles["p1"]!!["deviceId"])
        // The default profile is also answered with code 12, and its profile_type is Default.
        val (defaultCode, default) = success { createDefaultProfile("pl1") }
        assertEquals(12, defaultCode)
        assertEquals("Default", (default as UserProfileModel).profile_type)
        // Both created profiles are also written as rows, in creation order. The default one has
        // no pin.
        assertEquals(listOf("Kid" to "1111", "Default" to null), profileRows().map { it.profile_name to it.pin })
        // A kids profile needs a rating and a certificate: 34, nothing sent.
        assertEquals(34, errorCode({ setKidsProfile(null, "PG") }) { createProfile("pl1", "Tom", "1", "", "2") })
        // There are still two server entries, because the refused kids profile was never sent.
        assertEquals(2, stub.mediaM.profiles.size)
        // A failed call stores the profile locally, stamped with the UTC time.
        MediaMSettings.baseUrl = deadUrl() + "/"
        // With the rating and certificate both set, the failed call still counts as a success. It
        // returns the local profile, carrying the playlist id and the age rating from the builder.
        val local = success({ setKidsProfile("7", "PG") }) { createProfile("pl2", "Tom", "1", "", "2") }.second as UserProfileModel
        assertEquals(listOf("Tom", "pl2", "7"), listOf(local.profile_name, local.playlist_id, local.age_rating))
        // The timestamp must have six fractional digits and no zone suffix, which is what the
        // regex checks.
        assertTrue(local.is_kids_profile && local.date!!.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{6}""")))
        // The local-only profile becomes a third row beside the two cloud rows.
        assertEquals(3, profileRows().size)
    }

    @Test
    fun aProfileIsReadAndOpenedWithItsPin() {
        // Creating first gives the profile id p1 that the reads below use.
        success { createProfile("pl1", "Anna", "1234", "a.png", "0000") }
        // Reading a profile by id answers 18, with the profile as JSON text.
        val (getCode, text) = success { getProfileById("p1") }
        assertEquals(18, getCode)
        assertTrue(text.toString().contains("\"profile_name\":\"Anna\""))
        // With the profile id set on the builder, the right pin opens the profile with code 200.
        // The wrong pin below gives error code 27.
        assertEquals(200 to "Anna", success({ setProfileId("p1") }) { accessProfile(0, "1234") }.let { it.first to (it.second as UserProfileModel).profile_name })
        assertEquals(27, errorCode({ setProfileId("p1") }) { accessProfile(0, "4321") })
        // No cloud profile: the stored profile of the user.
        saveProfile(UserProfileModel(uId = 5, profile_name = "Local"))
        // Without a profile id, uId 5 and an empty pin return the saved row.
        assertEquals("Local", (success { accessProfile(5, "") }.second as UserProfileModel).profile_name)
        // The profile list holds both the cloud profile and the local one.
        val (listCode, list) = success { getProfiles() }
        assertEquals(12, listCode)
        assertEquals(setOf("Anna", "Local"), (list as List<*>).map { (it as UserProfileModel).profile_name }.toSet())
    }

    @Test
    fun editsChangeTheProfileInTheCloudAndItsRow() {
        success { createProfile("pl1", "Anna", "1234", "a.png", "0000") }
        // This builder setup targets cloud profile p1 and is reused by every edit call below.
        val cloud: com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests.PMediaMCloudLoginRequest.LoginRequestBuilder.() -> Unit = { setProfileId("p1") }
        val edit = EditProfileReqModel("Ann", "b.png", "1111", "2222", true, "PG", "7")
        // The full edit answers 200 with the edited profile and changes the server entry's image.
        // Its certificate PG is still on the row after the later single-field edits.
        val (editCode, edited) = success(cloud) { editProfile(0, edit) }
        assertEquals(200 to "Ann", editCode to (edited as UserProfileModel).profile_name)
        assertEquals("b.png", stub.mediaM.profiles["p1"]!!["profile_image"])
        // Each single-field edit has its own code: 16 for rename, 17 for pin, 19 for parental pin
        // and 18 for image.
        assertEquals(16, success(cloud) { renameProfile(0, "Annie") }.first)
        assertEquals(17, success(cloud) { changePin(0, "3333") }.first)
        assertEquals(19, success(cloud) { changeParentalPin(0, "4444") }.first)
        assertEquals(18, success(cloud) { changeProfileImage(0, "c.png") }.first)
        // After the edits, the single row and the server entry both hold the latest value of each
        // field.
        val row = profileRows().single()
        assertEquals(listOf("Annie", "3333", "4444", "c.png", "PG"), listOf(row.profile_name, row.pin, row.parental_pin, row.profile_image, row.selected_certificate))
        assertEquals(listOf("Annie", "3333", "4444", "c.png"), listOf("profile_name", "pin", "parental_pin", "profile_image").map { stub.mediaM.profiles["p1"]!![it] })
        // No cloud profile: the stored row of the user changes.
        saveProfile(UserProfileModel(uId = 5, profile_name = "Local"))
        // For the local profile uId 5, the rename answers 16 with empty text.
        assertEquals(16 to "", success { renameProfile(5, "Lo") })
        assertEquals(200, success { editProfile(5, EditProfileReqModel("Loc", null, "5", null, false, null, null)) }.first)
        // The local edit changes the name and pin on the row with uId 5.
        assertEquals(listOf("Loc", "5"), profileRows().single { it.uId == 5L }.let { listOf(it.profile_name, it.pin) })
    }

    @Test
    fun aDeletedProfileLeavesTheCloudAndItsRow() {
        success { createProfile("pl1", "Anna", "1234", "a.png", "0000") }
        // Deleting cloud profile p1 answers 17 and removes both the server entry and the row.
        assertEquals(17, success({ setProfileId("p1") }) { deleteProfile(0) }.first)
        assertTrue(profileRows().isEmpty() && stub.mediaM.profiles.isEmpty())
        // No cloud profile: only the stored row goes.
        saveProfile(UserProfileModel(uId = 5, profile_name = "Local"))
        // A local delete also answers 17, with empty text.
        assertEquals(17 to "", success { deleteProfile(5) })
        assertTrue(profileRows().isEmpty())
    }
}
