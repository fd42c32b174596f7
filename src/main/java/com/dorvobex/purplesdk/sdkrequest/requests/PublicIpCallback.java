package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.LoginInfo;
import io.vod.neun.LoginService;

/**
 * Activate-device login, the public IP (PublicIpRequestHandler): asks the back office whether the
 * device code is activated, POST device/activate with device_code, app_name and ip; the reply goes
 * to psAuthData.processResponse with ActivateDeviceListHandler (1: fetch the device's playlists).
 */
public final class PublicIpCallback extends LoginStepCallback {
   private final String deviceCode;
   private final String appName;

   public PublicIpCallback(PSLoginRequest request, LoginInfo loginInfo, String deviceCode, String appName) {
      super(request, loginInfo);
      this.deviceCode = deviceCode;
      this.appName = appName;
   }

   @Override
   public void onSdkResponse(Object response) {
      String ip = response instanceof String ? ((String) response).trim() : "";
      LoginService service = this.request.getLoginService();
      service.post(this.request.getPsApiRepository(), service.activateDeviceUrl(),
            service.form(new kotlin.Pair<>("device_code", this.deviceCode), new kotlin.Pair<>("app_name", this.appName),
                  new kotlin.Pair<>("ip", ip)),
            new ProcessResponseCallback(this.request, this.info, new ActivateDeviceListHandler(this.request, this.info)));
   }
}
