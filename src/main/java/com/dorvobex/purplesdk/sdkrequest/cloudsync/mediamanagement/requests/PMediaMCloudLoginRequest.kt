package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.builders.PMediaMLoginRequestBuilder
import com.google.gson.Gson
import io.vod.neun.ContentRepository
import io.vod.neun.LoginRepository
import io.vod.neun.ProfileRepository
import kotlinx.coroutines.launch

/**
 * Media-management sign-in and profiles, on the API at MediaMSettings.baseUrl. Each action
 * of [LoginRequestBuilder] runs the handler the code has for it; a profile action with no cloud profile
 * id (setProfileId), or whose call fails with anything but an API error message, changes the stored
 * UserProfileModel row (uId, profile_id) instead. Success codes (PSSuccessCode): sign-in 1, sign-up 4,
 * create 12, list 12, get 18, access 200, edit 200, rename 16, PIN 17, parental PIN 19, image 18, delete 17.
 * Errors: an API error message 27, an error detail 30 (sign-in/up), a kids profile without rating or
 * certificate 34.
 */
class PMediaMCloudLoginRequest : PMediaMCloudRequest() {
    override val psDatabase: PSDatabase by lazy { DatabaseProvider(this).invoke() as PSDatabase }

    private val cloudApiRepository: ContentRepository by lazy { ResolveCloudApiRepository(this).invoke() as ContentRepository }

    // What else Koin gives the request (no code in the tree reads these yet).
    val gson: Gson by lazy { GsonProvider(this).invoke() as Gson }

    val profileRepository: ProfileRepository by lazy { ResolveKoinDependency(this).invoke() as ProfileRepository }

    val loginRepository: LoginRepository by lazy { LoginRepositoryProvider(this).invoke() as LoginRepository }

    override fun getPSMediaManagementCloudApiRepository(): ContentRepository = cloudApiRepository

    /** What a caller gets: set the listeners and the values, then call one action. */
    inner class LoginRequestBuilder : PMediaMLoginRequestBuilder {
        private val request = this@PMediaMCloudLoginRequest

        override fun onErrorResponse(callback: (PSCloudError) -> Unit): LoginRequestBuilder = apply { hErrorListener = callback }

        @Suppress("UNCHECKED_CAST")
        override fun onSuccessResponse(callback: (Int, Any) -> Unit): LoginRequestBuilder =
            apply { hSuccessListener = callback as (Int, Any?) -> Unit }

        /** The profile's cloud id; without one the profile actions take their local path. */
        fun setProfileId(profileId: String?): LoginRequestBuilder = apply { params.profileId = profileId }

        fun setDeviceId(deviceId: String?): LoginRequestBuilder = apply { params.deviceId = deviceId }

        /** A kids profile needs an age rating and a certificate (else createProfile gives 34). */
        fun setKidsProfile(ageRating: String?, selectedCertificate: String?): LoginRequestBuilder = apply {
            params.isKidsProfile = true
            params.ageRating = ageRating
            params.selectedCertificate = selectedCertificate
        }

        /** POST login. */
        fun login(username: String, password: String) {
            LoginLambda(request).invoke(baseUrl(), username, password)
        }

        /** POST register. */
        fun register(username: String, password: String) {
            RegisterMediaMUser(request).invoke(baseUrl(), username, password)
        }

        /** POST profiles; the profile row is stored. */
        fun createProfile(playlistId: String, profileName: String, pin: String, profileImage: String, parentalPin: String) {
            CreateProfileInvoker(request, params).invoke(baseUrl(), playlistId, profileName, pin, profileImage, parentalPin)
        }

        /** POST profiles/default; the playlist's default profile row is stored. */
        fun createDefaultProfile(playlistId: String) {
            DefaultProfileCreator(request, params).invoke(baseUrl(), playlistId)
        }

        /** GET profiles?profile_id= (the cloud's reply text). */
        fun getProfileById(profileId: String) {
            GetProfileByIdAction(request).invoke(baseUrl(), profileId)
        }

        /** POST profiles/{id}/access with [pin]; locally, the stored profile of [uId]. */
        fun accessProfile(uId: Long, pin: String) {
            params.pin = pin
            BaseUrlCheckCallback(request, params).invoke(baseUrl(), uId)
        }

        /** The stored profiles. */
        fun getProfiles() {
            dbScope.launch { LoadProfilesTask(emptyList(), false, request)() }
        }

        /** Stores [profiles]; the listener gets their row ids. */
        fun saveProfiles(profiles: List<UserProfileModel>) {
            dbScope.launch { LoadProfilesTask(profiles, true, request)() }
        }

        /** PUT profiles/{id}; the stored row of [uId] takes the edit. */
        fun editProfile(uId: Long, editProfile: EditProfileReqModel) {
            params.uId = uId
            params.editProfile = editProfile
            EditProfileLambda(request, params).invoke(baseUrl(), editProfile)
        }

        /** POST profiles/rename. */
        fun renameProfile(uId: Long, profileName: String) {
            CreateProfileHandler(request, params).invoke(baseUrl(), profileName, uId)
        }

        /** POST profiles/{id}/change_pin. */
        fun changePin(uId: Long, newPin: String) {
            ChangePinLambda(request, params).invoke(baseUrl(), uId, newPin)
        }

        /** POST profiles/{id}/change_parental_pin. */
        fun changeParentalPin(uId: Long, newParentalPin: String) {
            ParentalPinCheckCallback(request, params).invoke(baseUrl(), uId, newParentalPin)
        }

        /** POST profiles/{id}/change_profile_image. */
        fun changeProfileImage(uId: Long, newImage: String) {
            ChangeProfileImageAction(request, params).invoke(baseUrl(), uId, newImage)
        }

        /** DELETE profiles/delete?profile_id=; the stored row goes. */
        fun deleteProfile(uId: Long) {
            ProfileLookupLambda(request, params).invoke(baseUrl(), uId)
        }
    }
}
