/*
 * Maps an integer parse result to the PSParseDataRequest's listeners. Any positive value calls the
 * success listener with 1, and every other value dispatches error code 8.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSErrorCode;
import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ParseDataResultHandler extends Lambda implements Function1 {
   public final PSParseDataRequest request;

   public ParseDataResultHandler(PSParseDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object resultCode) {
      int result = ((Number)resultCode).intValue();
      // Zero and negative values both count as failure: 0 or -1 give code 8, while 42 gives
      // success(1).
      if (result > 0) {
         Function1 successListener = this.request.hSuccessListener;
         if (successListener != null) {
            successListener.invoke(PSSuccessCode.SUCCESS_LOGIN);
         }
      } else {
         Function1 errorListener = this.request.hErrorListener;
         if (errorListener != null) {
            // The Throwable is null because only the result count is known here.
            ErrorDispatcher.dispatch(null, PSErrorCode.ERROR_PLAYLIST_NOT_FOUND, errorListener);
         }
      }

      return Unit.INSTANCE;
   }
}
