/*
 * Continues a login after a step reports its result. The value 1 triggers fetchActivateDeviceList
 * with the loginInfo captured at construction, and any other value reports error code 7.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSErrorCode;
import io.vod.neun.LoginInfo;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActivateDeviceListHandler extends Lambda implements Function1 {
   public final PSLoginRequest request;
   public final LoginInfo loginInfo;

   public ActivateDeviceListHandler(PSLoginRequest request, LoginInfo loginInfo) {
      super(1);
      this.request = request;
      this.loginInfo = loginInfo;
   }

   @Override
   public final Object invoke(Object resultCode) {
      // Both 0 and 2 lead to code 7; only exactly 1 moves the login on.
      if (((Number)resultCode).intValue() == 1) {
         this.request.fetchActivateDeviceList(this.loginInfo);
      } else {
         Function1 errorListener = this.request.hErrorListener;
         if (errorListener != null) {
            ErrorDispatcher.dispatch(null, PSErrorCode.ERROR_AUTH_FAILED, errorListener);
         }
      }

      return Unit.INSTANCE;
   }
}
