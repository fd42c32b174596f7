/*
 * Told the end of the VOD import StreamTypeLoginDispatcher starts with VodLoader: true (loaded)
 * gives the request's success listener 3, false 0. With no listener set nothing is told.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class VodImportListener extends Lambda implements Function1 {
   public final PSFetchDataRequest request;

   public VodImportListener(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object loaded) {
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(Boolean.TRUE.equals(loaded) ? PSSuccessCode.SUCCESS_FETCH : 0);
      }

      return Unit.INSTANCE;
   }
}
