/*
 * Stores a user profile in the local database and then reports success on the main thread. A given
 * profile is stored as is; otherwise a Default profile is built from profileName and the media
 * item's userId, with empty counts. The insert finishes before ProfileSuccessNotifier is launched.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.MediaMCounts
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.InsertUserProfileBlock
import io.vod.neun.MediaItem
import io.vod.neun.UserProfileDaoImpl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.room.CoroutinesRoom

class CreateProfileRequest(
    private val userProfile: UserProfileModel?,
    private val request: PMediaMCloudLoginRequest,
    private val mediaItem: MediaItem,
    private val profileName: String,
) {
    /**
     * Inserts the user profile (a default one if none is given) into the local database
     * and notifies on the main thread.
     */
    suspend operator fun invoke() {
        val profile = userProfile ?: run {
            val timestamp = System.currentTimeMillis()
            // Digits after SSS are literal, so 12:34:56.789 formats as "…56.789000", giving six
            // fractional digits.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS000", Locale.getDefault())
            // UTC makes created_at independent of the device's time zone.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val formattedDate = formatter.format(Date(timestamp))
            UserProfileModel(
                created_at = formattedDate,
                name = profileName,
                uId = mediaItem.userId,
                profile_type = "Default",
                favourite_counts = MediaMCounts(),
                history_counts = MediaMCounts(),
            )
        }

        val userProfileDao = request.psDatabase.userProfileDao() as UserProfileDaoImpl
        // The true flag runs InsertUserProfileBlock inside a Room transaction.
        CoroutinesRoom.execute(userProfileDao.db, true, InsertUserProfileBlock(userProfileDao, profile))

        // Launched only after the insert completes, so the notifier sees a stored profile.
        launchOnMain(ProfileSuccessNotifier(request, profile))
    }
}
