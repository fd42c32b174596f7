package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel
import com.dorvobex.purplesdk.sdkmodels.PurpleMediaDataLoginCModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel

/**
 * The values a media-management request (PMediaMCloudLoginRequest / PMediaMCloudPlaylistRequest) was
 * given, handed from its handlers to the network blocks, callbacks and local tasks. The code names this
 * one object by many names (the Java handlers as classes: CloudRequestParams, CloudRequestBuilder,
 * ProfileParams, ProfileState, CloudRequestHandler, MediaMContentParams; the Kotlin tasks through the
 * typealiases below), so each request holds one [MediaMRequestParams], which is all of them.
 *
 * profileId is the profile's cloud id (null: the profile lives only on this device, and the handlers
 * take their local path); uId is the owner user of the stored row (UserProfileModel key (uId, profile_id)).
 */
open class MediaMParamsBase {
    @JvmField var profileId: String? = null
    @JvmField var uId: Long? = null
    @JvmField var pin: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var isKidsProfile: Boolean = false
    @JvmField var ageRating: String? = null
    @JvmField var selectedCertificate: String? = null
    @JvmField var editProfile: EditProfileReqModel? = null

    /** The profile's cloud id, as the profile tasks call it (MediaItem.mediaId, CloudProfile.accountId). */
    val mediaId: String? get() = profileId
    val accountId: String? get() = profileId

    /** The owner user of the profile row (CreateProfileRequest's default profile). */
    val userId: Long get() = uId ?: 0L

    // Categories and subtitles (jobs 49-51)
    /** The custom category's cloud id and local row id (CustomCategoryModel.uid). */
    @JvmField var categoryId: String? = null
    @JvmField var categoryUid: Long? = null

    /** The profile's local row id (the profileUId column of the category tables). */
    @JvmField var profileUId: Long? = null

    /** A new category's place in the list (sent only when set). */
    @JvmField var position: Number? = null

    /** The playlist a category content belongs to (CloudPlaylistInfo); the category actions do not set it. */
    @JvmField var playlistId: String? = null

    /** The delete-category handler's names (RequestState) for the profile's and the category's cloud ids. */
    @JvmField var context: String? = null
    @JvmField var tag: String? = null

    /** The profile's local row id, as the category sync calls it (CategoryProfile.profileUid). */
    val profileUid: Long? get() = profileUId
}

// The Java handlers' names for the request's values, one chain so that the one object is each of them
// (above CloudRequestParams: the category handlers' names, MediaMCategories.kt).
open class CloudRequestParams : PlaylistRequestHandler()
open class CloudRequestBuilder : CloudRequestParams()
open class ProfileParams : CloudRequestBuilder()
open class ProfileState : ProfileParams()
open class CloudRequestHandler : ProfileState()
open class MediaMContentParams : CloudRequestHandler()

/** What a media-management request holds: every name above at once. */
open class MediaMRequestParams : MediaMContentParams()

// The Kotlin tasks' names for the same values.
typealias MediaItem = MediaMParamsBase
typealias CloudProfile = MediaMParamsBase
typealias ProfileRequestModel = MediaMParamsBase

/**
 * A cloud account's own values (CloudLoginSaveCoroutine's first form, which builds the account's profile
 * row from them); the profile creation calls the form that takes the request's values instead.
 */
class CloudUserInfo(
    @JvmField var id: String? = null,
    @JvmField var deviceLimit: Int? = null,
    @JvmField var primaryLimit: Int? = null,
    @JvmField var secondaryLimit: Int? = null,
)

/** The credentials of the last media-management sign-in (LoginLambda keeps them before the call is sent). */
object PurpleMediaLoginStore {
    @Volatile
    var loginModel: PurpleMediaDataLoginCModel? = null
}

/**
 * The reply of a profile access granted on this device (FetchUserProfile, the local path of the PIN
 * access): the stored profile itself, as the cloud's access endpoint answers with the profile.
 */
fun UserProfileModel.toAccessProfileModel(): UserProfileModel = this
