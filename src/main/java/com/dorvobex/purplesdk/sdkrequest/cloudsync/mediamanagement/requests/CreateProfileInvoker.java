/*
 * Six-argument function that checks the profile fields and then either launches a create-profile
 * request or reports a configuration error. All six arguments must be non-null strings. The
 * captured ProfileParams decide which branch runs and which extra fields go into the request body.
 * On the request branch it posts a HashMap to the profiles URL on the repository's scope and
 * returns Unit. The response callback receives the params and every submitted field.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import io.vod.neun.ApiUrls;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ContentRepository;
import io.vod.neun.CreateProfileCall;
import io.vod.neun.ProfileParams;
import kotlin.jvm.functions.Function6;

import java.util.HashMap;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CreateProfileInvoker extends Lambda implements Function6 {
    public static final int DEFAULT_CODE = 0;
    public final ProfileParams profileParams;
    public final PMediaMCloudLoginRequest loginRequest;

    @Override
    public final Object invoke(Object baseUrlArg, Object playlistIdArg, Object profileNameArg, Object pinArg, Object profileImageArg, Object parentalPinArg) {
        String baseUrl = (String) baseUrlArg;
        String playlistId = (String) playlistIdArg;
        String profileName = (String) profileNameArg;
        String pin = (String) pinArg;
        String profileImage = (String) profileImageArg;
        String parentalPin = (String) parentalPinArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(playlistId, "playlistId");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(profileImage, "profileImage");
        Intrinsics.checkNotNullParameter(parentalPin, "parentalPin");
        ProfileParams params = this.profileParams;
        // Read once for the branch test; the later kids check reads the same field again from
        // profileParams.
        boolean isKids = params.isKidsProfile;
        Unit result;
        // A kids profile needs both an age rating and a selected certificate
        if (isKids && params.ageRating != null && params.selectedCertificate != null || !isKids) {
            HashMap map = new HashMap<>();
            map.put("playlist_id", playlistId);
            map.put("profile_name", profileName);
            map.put("pin", pin);
            map.put("profile_image", profileImage);
            map.put("parental_pin", parentalPin);
            String deviceId = this.profileParams.deviceId;
            // deviceId is sent only when present; a null id leaves the key out rather than sending
            // an empty value.
            if (deviceId != null) {
                map.put("deviceId", deviceId);
            }
            if (this.profileParams.isKidsProfile) {
                map.put("is_kids_profile", Boolean.TRUE);
                String certificate = this.profileParams.selectedCertificate;
                // Null values become empty strings here, although the guard above already requires
                // both to be non-null for kids profiles.
                map.put("selected_certificate", certificate == null ? "" : certificate);
                String ageRating = this.profileParams.ageRating;
                map.put("age_rating", ageRating != null ? ageRating : "");
            } else {
                // Non-kids profiles send only the flag, never the certificate or rating keys.
                map.put("is_kids_profile", Boolean.FALSE);
            }
            String url = ApiUrls.profilesUrl(baseUrl);
            ContentRepository contentRepository = loginRequest.getPSMediaManagementCloudApiRepository();
            CreateProfileMediaMUserCallback callback = new CreateProfileMediaMUserCallback(loginRequest,
                    this.profileParams, parentalPin, pin, playlistId, profileImage, profileName);
            contentRepository.getClass();
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(map, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            BuildersKt.launch(contentRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateProfileCall(contentRepository, url, map, callback, null));
            result = Unit.INSTANCE;
        } else {
            // Error code 34 and this message go to the login request's error listener; no network
            // call is made on this branch.
            Function1 errorListener = loginRequest.hErrorListener;
            if (errorListener != null) {
                errorListener.invoke(new PSCloudError(new IllegalStateException("Do not forget to pass required kids selected content"),
                        34, "Do not forget to pass required kids selected content"));
                result = Unit.INSTANCE;
            } else {
                // With no error listener the rejection is silent, and invoke returns null instead
                // of Unit.
                result = null;
            }
        }
        return result;
    }

    public CreateProfileInvoker(PMediaMCloudLoginRequest loginRequest, ProfileParams profileParams) {
        super(6);
        this.profileParams = profileParams;
        this.loginRequest = loginRequest;
    }
}
