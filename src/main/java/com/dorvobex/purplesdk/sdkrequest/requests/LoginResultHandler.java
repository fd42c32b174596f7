/*
 * Handles a login result code in which -1 means success: it records a login event via
 * getPsCountlyEvent() and calls the success listener with 2. Any other code is passed unchanged to
 * ErrorDispatcher as the error code.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSLoginType;
import com.dorvobex.purplesdk.sdknums.PSSuccessCode;

import io.vod.neun.CountlyEventTracker;
import io.vod.neun.LoginInfo;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoginResultHandler extends Lambda implements Function1 {
   public final PSLoginRequest request;
   public final LoginInfo loginInfo;

   public LoginResultHandler(PSLoginRequest request, LoginInfo loginInfo) {
      super(1);
      this.request = request;
      this.loginInfo = loginInfo;
   }

   @Override
   public final Object invoke(Object resultCode) {
      int result = ((Number)resultCode).intValue();
      // Unlike LoginCountlyEventHandler, this path sends the event only on success and does not
      // check sendCountlyEvent.
      if (result == -1) {
         CountlyEventTracker countlyEvent = request.getPsCountlyEvent();
         PSLoginType loginType = loginInfo.loginType;
         String loginTypeName;
         if (loginType != null) {
            loginTypeName = loginType.name();
         } else {
            // Without a loginType, the event is still sent, with a null name.
            loginTypeName = null;
         }

         countlyEvent.sendLoginEvent(loginTypeName);
         Function1 successListener = request.hSuccessListener;
         if (successListener != null) {
            successListener.invoke(PSSuccessCode.SUCCESS_NEW_CONNECTION);
         }
      } else {
         Function1 errorListener = this.request.hErrorListener;
         if (errorListener != null) {
            // For example, result 4 dispatches code 4, and 0 dispatches code 0.
            ErrorDispatcher.dispatch(null, result, errorListener);
         }
      }

      return Unit.INSTANCE;
   }
}
