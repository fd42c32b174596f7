/*
 * Rebuilds a user profile from its stored row and an edit request, then notifies the main thread.
 * The row is read through Room by profile id and uId. SaveUserProfileTask writes the merged model
 * in a child coroutine that is joined, and only afterwards is OkSuccessNotifier launched with that
 * model.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.GetProfileCallable
import io.vod.neun.ProfileRequestModel
import io.vod.neun.UserProfileDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

/**
 * Dispatches a coroutine on main thread
 */
class EditProfileTask(
    private val request: PMediaMCloudLoginRequest,
    private val item: ProfileRequestModel,
    private val model: UserProfileModel?
) : suspend (CoroutineScope) -> Unit {
    /** The block EditProfileLambda launches (the last argument is its unused continuation). */
    constructor(request: PMediaMCloudLoginRequest, item: ProfileRequestModel, model: UserProfileModel?, continuation: Continuation<*>?) :
        this(request, item, model)

    override suspend fun invoke(scope: CoroutineScope) {
        val profileId = item.profileId
        // Throws NullPointerException when the request carries no uId, before any query runs.
        val uId = item.uId!!
        val dao = request.psDatabase.userProfileDao() as UserProfileDaoImpl
        // SQL AND binds tighter than OR, so a null id matches rows whose profile_id is null and
        // any other id matches by equality; both placeholders take the same value.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM UserProfileModel WHERE (? IS NULL AND profile_id IS NULL OR profile_id = ?) AND uId = ?",
            3
        )
        if (profileId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, profileId)
        }
        if (profileId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, profileId)
        }
        statement.bindLong(3, uId)
        val signal = createCancellationSignal()
        val storedProfile: UserProfileModel = CoroutinesRoom.execute(dao.db, false, signal, GetProfileCallable(dao, statement))

        // A caller-supplied model keeps its own fields except uId and activate_profile, which come
        // from the stored row; without one, edit fields set name, image, pins, kids flag (null
        // counts as false), certificate and age rating.
        val modelNew = model?.copy(uId = storedProfile.uId, activate_profile = storedProfile.activate_profile)
            ?: UserProfileModel(storedProfile.uId,storedProfile._id, storedProfile.activate_profile, storedProfile.last_used, item.editProfile?.parental_pin, item.editProfile?.pin,  storedProfile.playlist_id, storedProfile.profile_id, item.editProfile?.profile_image, item.editProfile?.profile_name, storedProfile.user_id, storedProfile.deviceId, storedProfile.favorite_, storedProfile.history_, item.editProfile?.is_kids_profile == true, item.editProfile?.selected_certificate, item.editProfile?.age_rating)

        val saveJob = scope.launch { SaveUserProfileTask(request, modelNew).invoke() }
        saveJob.join()

        launchOnMain(OkSuccessNotifier(request, modelNew))
    }

}
