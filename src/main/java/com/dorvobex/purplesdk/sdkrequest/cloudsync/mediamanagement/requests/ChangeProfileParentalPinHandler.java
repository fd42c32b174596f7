/*
 * Sends a parental pin change for one profile to the cloud. The handler is built with the new pin,
 * the login request, the request params, a URL template and a timestamp. invoke receives the
 * profile id, builds a one-entry body holding the pin and the profile's change URL, and launches a
 * ChangeParentalPinCall on the repository's own scope. The outcome comes back later through a
 * ChangeProfileParentalPinMediaMUserCallback, which carries the same pin, params and timestamp.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrls;
import io.vod.neun.ChangeParentalPinCall;
import io.vod.neun.CloudRequestParams;
import io.vod.neun.ContentRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChangeProfileParentalPinHandler extends Lambda implements Function1
{
    public final String newParentalPin;
    public final PMediaMCloudLoginRequest loginRequest;
    public final String urlTemplate;
    public final CloudRequestParams callback;
    public final long timestamp;

    public ChangeProfileParentalPinHandler(final long timestamp, final PMediaMCloudLoginRequest loginRequest, final CloudRequestParams callback, final String newParentalPin, final String urlTemplate) {
        super(1);
        this.newParentalPin = newParentalPin;
        this.loginRequest = loginRequest;
        this.urlTemplate = urlTemplate;
        this.callback = callback;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(final Object profileIdArg) {
        final String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // A null pin gets past this line but is rejected at the newParentalPin check below, before
        // anything is launched.
        final Map params = MapsKt.mapOf(TuplesKt.to("new_parental_pin", this.newParentalPin));
        final ContentRepository repository = this.loginRequest.getPSMediaManagementCloudApiRepository();
        final String url = ApiUrls.changeParentalPinUrl(this.urlTemplate, profileId);
        final String newParentalPin = this.newParentalPin;
        final ChangeProfileParentalPinMediaMUserCallback changeCallback = new ChangeProfileParentalPinMediaMUserCallback(this.loginRequest, newParentalPin, this.callback, this.timestamp);
        // getClass() throws NullPointerException for a null repository, so the request stops
        // before any launch.
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(newParentalPin, "newParentalPin");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(changeCallback, "callback");
        // launch returns at once, so invoke returns Unit while the network call and its callback
        // run later on repository.scope.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeParentalPinCall(repository, url, params, changeCallback, null));
        return Unit.INSTANCE;
    }
}
