/*
 * Routes a profile-switch result code. Exactly 3 calls the success listener with 5, and any other
 * value goes to the error listener through ErrorDispatcher with that same value as the code.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SwitchProfileResultHandler extends Lambda implements Function1 {
   public final PSSwitchProfileRequest request;

   public SwitchProfileResultHandler(PSSwitchProfileRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object resultCode) {
      int result = ((Number)resultCode).intValue();
      // For example, 3 gives success(5), while 2 gives dispatch(null, 2, listener).
      if (result == 3) {
         Function1 successListener = this.request.hSuccessListener;
         if (successListener != null) {
            successListener.invoke(PSSuccessCode.SUCCESS_SWITCH_PROFILE);
         }
      } else {
         Function1 errorListener = this.request.hErrorListener;
         if (errorListener != null) {
            // Only a code is known here, so the Throwable passed is null.
            ErrorDispatcher.dispatch(null, result, errorListener);
         }
      }

      return Unit.INSTANCE;
   }
}
