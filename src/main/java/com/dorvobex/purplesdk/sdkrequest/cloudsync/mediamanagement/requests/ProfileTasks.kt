package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.CloudRequestHandler
import io.vod.neun.CloudRequestParams
import io.vod.neun.MediaMParamsBase
import io.vod.neun.ProfileParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// The local profile tasks the callbacks and handlers name but the tree lacks, and the block forms
// (ending in the unused continuation) of the tasks the Java handlers launch.

/**
 * After a profile creation: stores the cloud's profile, or without one (a failed call) a local profile of
 * the values given, stamped with the UTC time, then 12 with it (NotifyProfileSuccess).
 */
suspend fun CloudLoginSaveCoroutine(
    fetchedProfile: UserProfileModel?,
    request: PMediaMCloudLoginRequest,
    params: MediaMParamsBase,
    parentalPin: String,
    pin: String,
    playlistId: String,
    profileImage: String,
    profileName: String,
) {
    val profile = fetchedProfile ?: UserProfileModel(
        uId = params.userId,
        date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS000", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()),
        parental_pin = parentalPin,
        pin = pin,
        playlist_id = playlistId,
        profile_image = profileImage,
        profile_name = profileName,
        deviceId = params.deviceId,
        is_kids_profile = params.isKidsProfile,
        selected_certificate = params.selectedCertificate,
        age_rating = params.ageRating,
    )
    request.psDatabase.userProfileDao().insertPsUserProfileSave(profile)
    launchOnMain(NotifyProfileSuccess(request, profile))
}

/** Profile edit, after the call: the stored row takes the cloud's profile, or the edit itself (EditProfileTask). */
suspend fun UpdateProfileTask(request: PMediaMCloudLoginRequest, params: MediaMParamsBase, model: UserProfileModel? = null) =
    coroutineScope { EditProfileTask(request, params, model).invoke(this) }

/** Parental PIN change, after the call: the stored row's parental PIN, then 19 with [response]. */
suspend fun SaveLoginTask(request: PMediaMCloudLoginRequest, newParentalPin: String, params: MediaMParamsBase, uId: Long, response: String = "") =
    ChangeProfileParentalPinTask(request, newParentalPin, params, uId, response).invoke()

/** PIN change, local path: the stored row's PIN, then 17 with "". */
suspend fun ChangeProfilePinLocalTask(request: PMediaMCloudLoginRequest, newPin: String, params: MediaMParamsBase, uId: Long) =
    ChangeProfilePinLocalTask(request, newPin, params, uId, "").run()

/** Image change, after the call or without one: the stored row's image, then 18 with [response]. */
suspend fun UpdateProfileImageLocalAction(request: PMediaMCloudLoginRequest, newImage: String, params: MediaMParamsBase, uId: Long, response: String = "") =
    request.ChangeProfileImageTask(newImage, params, uId, response)

class UpdateProfileImageLocalAction(
    private val request: PMediaMCloudLoginRequest, private val newImage: String, private val params: CloudRequestHandler,
    private val uId: Long, private val response: String, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = UpdateProfileImageLocalAction(request, newImage, params, uId, response)
}

/** Profile delete, after the call or without one: the stored row goes, then 17 with [response]. */
suspend fun DeleteProfileTask(request: PMediaMCloudLoginRequest, params: MediaMParamsBase, uId: Long, response: String = "") =
    request.DeleteStoredProfile(params, uId, response)

class DeleteProfileTask(
    private val request: PMediaMCloudLoginRequest, private val params: CloudRequestParams, private val uId: Long,
    private val response: String, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DeleteProfileTask(request, params, uId, response)
}

/** Rename, local path: the stored row's name, then 16. */
class CreateProfileJob(
    private val request: PMediaMCloudLoginRequest, private val profileName: String, private val params: CloudRequestParams,
    private val uId: Long, private val response: String, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = request.CreateProfileJob(profileName, params, uId, response)
}

/** Profile access, local path: the stored profile of [uId], with 200. */
class FetchUserProfile(private val request: PMediaMCloudLoginRequest, private val uId: Long, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FetchUserProfile(request, uId)
}

/** Profile edit with a cloud profile id: sends the edit (EditProfileInvoker). */
class EditProfileHandler(
    private val baseUrl: String, private val request: PMediaMCloudLoginRequest, private val model: EditProfileReqModel, private val params: CloudRequestParams,
) : (Any?) -> Any? {
    override fun invoke(profileId: Any?): Any? = EditProfileInvoker(baseUrl, request, model, params as ProfileParams).invoke(profileId)
}

/**
 * Rename with a cloud profile id: sends it (RenameProfileInvoker, which builds its URL from the
 * value given in its profileId place: the base URL).
 */
class ProfileCacheLookup(
    private val uId: Long, private val request: PMediaMCloudLoginRequest, private val params: CloudRequestParams,
    private val profileName: String, private val baseUrl: String,
) : (Any?) -> Any? {
    override fun invoke(profileId: Any?): Any? = RenameProfileInvoker(uId, request, params as ProfileParams, profileName, baseUrl).invoke(profileId)
}
