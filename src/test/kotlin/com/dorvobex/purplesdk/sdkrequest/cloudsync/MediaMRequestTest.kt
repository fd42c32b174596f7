package com.dorvobex.purplesdk.sdkrequest.cloudsync

import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests.PMediaMCloudLoginRequest
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests.PMediaMCloudPlaylistRequest
import com.dorvobex.purplesdk.sdkrequest.requests.SdkRequestTest
import io.vod.neun.EntityTable
import io.vod.neun.MediaMSettings
import org.junit.Before

/**
 * The media-management requests against the stand-in's MM API (stub.mediaM, MediaMSettings.baseUrl = its "mm/"):
 * start a builder's action, run the main looper until a listener is called, read the rows it left.
 */
abstract class MediaMRequestTest : SdkRequestTest() {
    @Before
    fun pointAtMediaM() {
        MediaMSettings.baseUrl = stub.url + "mm/"
    }

    fun login(): PMediaMCloudLoginRequest.LoginRequestBuilder = PMediaMCloudLoginRequest().LoginRequestBuilder()

    fun playlist(): PMediaMCloudPlaylistRequest.PlaylistRequestBuilder = PMediaMCloudPlaylistRequest().PlaylistRequestBuilder()

    /** Runs [action] on a fresh sign-in/profile builder [configured]; the (code, value) it succeeded with, or its PSCloudError. */
    fun outcome(configure: PMediaMCloudLoginRequest.LoginRequestBuilder.() -> Unit = {}, action: PMediaMCloudLoginRequest.LoginRequestBuilder.() -> Unit): Any? =
        await { done ->
            login().onSuccessResponse { code, value -> done(code to value) }.onErrorResponse { done(it) }.apply(configure).action()
        }

    /** The same on a fresh favourites/history/categories/subtitles builder (a success may carry null). */
    fun playlistOutcome(action: PMediaMCloudPlaylistRequest.PlaylistRequestBuilder.() -> Unit): Any? = await { done ->
        val success: (Int, Any?) -> Unit = { code, value -> done(code to value) }
        playlist().onSuccessResponse(success).onErrorResponse { done(it) }.action()
    }

    /** The (code, value) an action succeeded with (fails on an error). */
    fun success(configure: PMediaMCloudLoginRequest.LoginRequestBuilder.() -> Unit = {}, action: PMediaMCloudLoginRequest.LoginRequestBuilder.() -> Unit): Pair<Int, Any?> =
        succeeded(outcome(configure, action))

    /** [result] as the (code, value) it succeeded with (fails on an error). */
    fun succeeded(result: Any?): Pair<Int, Any?> {
        check(result is Pair<*, *>) { "failed: ${(result as? PSCloudError)?.let { "${it.errorCode} ${it.errorMessage}" }}" }
        @Suppress("UNCHECKED_CAST")
        return result as Pair<Int, Any?>
    }

    /** The error code an action ended with (fails when it succeeded). */
    fun errorCode(configure: PMediaMCloudLoginRequest.LoginRequestBuilder.() -> Unit = {}, action: PMediaMCloudLoginRequest.LoginRequestBuilder.() -> Unit): Int =
        (outcome(configure, action) as PSCloudError).errorCode

    /** The stored profiles. */
    fun profileRows(): List<UserProfileModel> =
        EntityTable.of(UserProfileModel::class.java).readAll(db.query("SELECT * FROM UserProfileModel", null))

    fun saveProfile(profile: UserProfileModel) {
        EntityTable.of(UserProfileModel::class.java).insertAll(db, listOf(profile))
    }
}
