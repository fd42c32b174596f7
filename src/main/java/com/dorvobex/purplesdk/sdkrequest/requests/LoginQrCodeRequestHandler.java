/*
 * Takes a URL and a QR code and posts the code to that URL as a single form field named "code".
 * The reply is left to a QrCodeLoginCallback callback built from the same request and
 * loginInfo. Control returns as soon as the post is issued, before any response arrives.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ApiRepository;
import io.vod.neun.LoginInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MultipartBody;

public final class LoginQrCodeRequestHandler extends Lambda implements Function2 {
   public final PSLoginRequest request;
   public final LoginInfo loginInfo;

   public LoginQrCodeRequestHandler(PSLoginRequest request, LoginInfo loginInfo) {
      super(2);
      this.request = request;
      this.loginInfo = loginInfo;
   }

   @Override
   public final Object invoke(Object urlValue, Object codeValue) {
      String url = (String)urlValue;
      String code = (String)codeValue;
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(code, "code");
      ApiRepository apiRepository = this.request.getPsApiRepository();
      // Multipart form body carrying the QR code.
      MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("code", code).build();
      QrCodeLoginCallback callback = new QrCodeLoginCallback(this.request, this.loginInfo);
      // The third argument is null, so the callback alone sees the outcome.
      apiRepository.postForm(url, body, null, callback);
      return Unit.INSTANCE;
   }
}
