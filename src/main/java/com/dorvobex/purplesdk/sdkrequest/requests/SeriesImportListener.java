/*
 * Reports fetch completion by calling the request's success listener with 3.
 * StreamTypeLoginDispatcher passes it as the listener when it parses series streams.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeriesImportListener extends Lambda implements Function0 {
   public final PSFetchDataRequest request;

   public SeriesImportListener(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // A missing listener is skipped without error.
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(PSSuccessCode.SUCCESS_FETCH);
      }

      return Unit.INSTANCE;
   }
}
