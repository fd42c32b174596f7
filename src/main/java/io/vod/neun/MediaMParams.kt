package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel
import com.dorvobex.purplesdk.sdkmodels.UpdateHistory
import com.dorvobex.purplesdk.sdknums.PSContentType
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

    // Favourites and history
    /** The content a favourite or history action is about (contentId: stream or series id, as the cloud keys it). */
    @JvmField var contentType: PSContentType? = null
    @JvmField var contentId: String? = null
    @JvmField var contentUrl: String? = null
    @JvmField var streamId: String? = null

    /** The watch-history entry to save (addHistory), whose profileId is the cloud profile it is sent for. */
    @JvmField var history: UpdateHistory? = null

    /** A history entry: the cloud id of the series entry (series episodes), or the row uid (delete one). */
    @JvmField var historyId: String? = null

    /** The cloud history ids a bulk delete removes (also locally). */
    @JvmField var historyIds: List<String>? = null

    /** Whether a favourites sync also resets the favourite flags of the live, VOD and series rows (GetAllFavCallback). */
    @JvmField var isFavourite: Boolean? = null

    /** The profile's local uid (the profileUId of its favourite and history rows), under the favourite tasks' names. */
    val uid: Long? get() = uId
    val id: Long? get() = uId
    /** The category actions' profileUId (CategoryProfile.profileUid) where set, else the favourite tasks' uId. */
    val profileUid: Long? get() = profileUId ?: uId

    /** Favourites follow the cloud only with cloud sync on (FavouriteSyncTask). */
    val syncEnabled: Boolean get() = PurpleSDK.isCloudSyncOn()

    /** The current playlist (connection): its uid tags favourite rows (playlistDBId), its playlistId history rows. */
    val playlistDbId: Long? get() = PurpleSDK.getConnection()?.uid
    val playlistId: String? get() = PurpleSDK.getConnection()?.playlistId

    // Categories and subtitles
    /** The custom category's cloud id and local row id (CustomCategoryModel.uid). */
    @JvmField var categoryId: String? = null
    @JvmField var categoryUid: Long? = null

    /** The profile's local row id (the profileUId column of the category tables). */
    @JvmField var profileUId: Long? = null

    /** A new category's place in the list (sent only when set). */
    @JvmField var position: Number? = null

    /** The delete-category handler's names (RequestState) for the profile's and the category's cloud ids. */
    @JvmField var context: String? = null
    @JvmField var tag: String? = null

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

// Favourites and history: the callbacks' name is the request's whole value set, so it passes as every Java name.
typealias MediaBuilder = MediaMRequestParams
typealias ProfileInfo = MediaMParamsBase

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
