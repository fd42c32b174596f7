/*
 * Finishes a login step in two stages. First, if loginInfo.sendCountlyEvent is set, it records a
 * login event named after the login type. Then a positive result calls the success listener with
 * 1, and anything else dispatches error code 8.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSErrorCode;
import com.dorvobex.purplesdk.sdknums.PSLoginType;
import com.dorvobex.purplesdk.sdknums.PSSuccessCode;

import io.vod.neun.CountlyEventTracker;
import io.vod.neun.LoginInfo;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoginCountlyEventHandler extends Lambda implements Function1 {
   public final LoginInfo loginInfo;
   public final PSLoginRequest request;

   public LoginCountlyEventHandler(PSLoginRequest request, LoginInfo loginInfo) {
      super(1);
      this.loginInfo = loginInfo;
      this.request = request;
   }

   @Override
   public final Object invoke(Object resultCode) {
      int result = ((Number)resultCode).intValue();
      // The event is sent before the result is checked, so failed results are recorded too when
      // the flag is set.
      if (this.loginInfo.sendCountlyEvent) {
         CountlyEventTracker countlyEvent = this.request.getPsCountlyEvent();
         PSLoginType loginType = this.loginInfo.loginType;
         String loginTypeName;
         if (loginType != null) {
            loginTypeName = loginType.name();
         } else {
            // A null loginType still sends an event; sendLoginEvent is then called with null.
            loginTypeName = null;
         }

         countlyEvent.sendLoginEvent(loginTypeName);
      }

      // For example, 1 calls success(1), while 0 or -1 dispatch code 8.
      if (result > 0) {
         Function1 successListener = this.request.hSuccessListener;
         if (successListener != null) {
            successListener.invoke(PSSuccessCode.SUCCESS_LOGIN);
         }
      } else {
         Function1 errorListener = this.request.hErrorListener;
         if (errorListener != null) {
            ErrorDispatcher.dispatch(null, PSErrorCode.ERROR_PLAYLIST_NOT_FOUND, errorListener);
         }
      }

      return Unit.INSTANCE;
   }
}
