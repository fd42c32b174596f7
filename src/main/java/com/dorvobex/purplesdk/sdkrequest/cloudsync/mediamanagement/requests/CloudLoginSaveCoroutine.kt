/*
 * Saves a user profile after a cloud login, then announces it through launchOnMain. A fetched
 * profile is stored as is. Otherwise one is assembled from the given name, image, email, country
 * and language, plus the id and device, primary and secondary limits from the login response, with
 * empty media counts. The insert finishes before NotifyProfileSuccess is launched, so it only ever
 * sees a saved profile.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.MediaMCounts
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.CloudUserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

suspend fun CloudLoginSaveCoroutine(
    fetchedProfile: UserProfileModel?,
    request: PMediaMCloudLoginRequest,
    loginResponse: CloudUserInfo,
    name: String,
    image: String,
    email: String,
    country: String,
    language: String,
) {
    // Without a fetched profile a new one is built, stamped with the current UTC time
    val userProfile = fetchedProfile ?: run {
        val currentTimeMillis = System.currentTimeMillis()
        // The trailing 000 is literal, so milliseconds get six digits: 09.123 becomes 09.123000.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS000", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        UserProfileModel(
            date = format.format(Date(currentTimeMillis)),
            profile_name = name,
            profile_image = image,
            email = email,
            profile_country = country,
            profile_language = language,
            id = loginResponse.id,
            movies = MediaMCounts(),
            videos = MediaMCounts(),
            deviceLimit = loginResponse.deviceLimit,
            primaryLimit = loginResponse.primaryLimit,
            secondaryLimit = loginResponse.secondaryLimit,
        )
    }
    // Insert happens on the calling coroutine, before any notification.
    request.psDatabase.userProfileDao().insertPsUserProfileSave(userProfile)
    launchOnMain(NotifyProfileSuccess(request, userProfile))
}
