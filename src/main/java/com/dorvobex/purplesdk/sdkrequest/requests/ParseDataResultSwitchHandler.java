/*
 * Sorts a parse result for a PSParseDataRequest into three outcomes. -1 and 0 become errors with
 * codes 15 and 8, and every other value counts as success, calling the success listener with 1.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSErrorCode;
import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ParseDataResultSwitchHandler extends Lambda implements Function1 {
   public final PSParseDataRequest request;

   public ParseDataResultSwitchHandler(PSParseDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object resultCode) {
      int result = ((Number)resultCode).intValue();
      // Negative values other than -1 reach default: -2 is treated as success, just as 7 is.
      switch(result) {
      case -1:
         // Both error cases read the same hErrorListener field and differ only in the code passed.
         Function1 failureListener = this.request.hErrorListener;
         if (failureListener != null) {
            ErrorDispatcher.dispatch(null, PSErrorCode.ERROR_DEVICE_CODE_EXPIRED, failureListener);
         }
         break;
      case 0:
         Function1 errorListener = this.request.hErrorListener;
         if (errorListener != null) {
            ErrorDispatcher.dispatch(null, PSErrorCode.ERROR_PLAYLIST_NOT_FOUND, errorListener);
         }
         break;
      default:
         Function1 successListener = this.request.hSuccessListener;
         if (successListener != null) {
            successListener.invoke(PSSuccessCode.SUCCESS_LOGIN);
         }
      }

      return Unit.INSTANCE;
   }
}
