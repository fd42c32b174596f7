/*
 * Tells a PSFetchDataRequest's success listener that a fetch finished, always passing it the value
 * 3. With no listener set it only returns Unit.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FetchDataSuccessNotifier extends Lambda implements Function0 {
   public final PSFetchDataRequest request;

   public FetchDataSuccessNotifier(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // The listener is read at call time, so one set after construction is still used.
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(PSSuccessCode.SUCCESS_FETCH);
      }

      return Unit.INSTANCE;
   }
}
