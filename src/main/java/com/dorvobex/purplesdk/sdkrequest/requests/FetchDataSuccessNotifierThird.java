/*
 * Calls a PSFetchDataRequest's success listener with the fixed value 3 when invoked with no
 * arguments.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FetchDataSuccessNotifierThird extends Lambda implements Function0 {
   public final PSFetchDataRequest request;

   public FetchDataSuccessNotifierThird(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // Read when invoked; a null listener makes the call a no-op.
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(PSSuccessCode.SUCCESS_FETCH);
      }

      return Unit.INSTANCE;
   }
}
