/*
 * Takes a device code and an app name, asks the API repository to fetch the public IP from a fixed
 * URL, and returns before the fetch completes. Both strings travel inside the
 * PublicIpCallback callback together with the request and loginInfo.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ApiRepository;
import io.vod.neun.LoginInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PublicIpRequestHandler extends Lambda implements Function2 {
   public final PSLoginRequest request;
   public final LoginInfo loginInfo;

   public PublicIpRequestHandler(PSLoginRequest request, LoginInfo loginInfo) {
      super(2);
      this.request = request;
      this.loginInfo = loginInfo;
   }

   @Override
   public final Object invoke(Object deviceCodeValue, Object appNameValue) {
      String deviceCode = (String)deviceCodeValue;
      String appName = (String)appNameValue;
      Intrinsics.checkNotNullParameter(deviceCode, "deviceCode");
      Intrinsics.checkNotNullParameter(appName, "appName");
      ApiRepository apiRepository = this.request.getPsApiRepository();
      // The callback is built first so it carries deviceCode and appName. fetchPublicIp takes the
      // callback before the URL.
      PublicIpCallback callback = new PublicIpCallback(this.request, this.loginInfo, deviceCode, appName);
      String publicIpUrl = "https://checkip.justwatch.com/";
      apiRepository.fetchPublicIp(callback, publicIpUrl);
      return Unit.INSTANCE;
   }
}
