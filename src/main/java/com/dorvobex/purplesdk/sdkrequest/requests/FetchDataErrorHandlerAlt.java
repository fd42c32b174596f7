/*
 * Forwards a Throwable from a data fetch to the request's error listener through ErrorDispatcher
 * with code 1.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSErrorCode;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FetchDataErrorHandlerAlt extends Lambda implements Function1 {
   public final PSFetchDataRequest request;

   public FetchDataErrorHandlerAlt(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object thrown) {
      Throwable error = (Throwable)thrown;
      Intrinsics.checkNotNullParameter(error, "it");
      // With no listener set, the error is dropped and the call still returns Unit.
      Function1<PSError, Unit> errorListener = this.request.getHErrorListener();
      if (errorListener != null) {
         ErrorDispatcher.dispatch(error, PSErrorCode.ERROR_FROM_API, errorListener);
      }

      return Unit.INSTANCE;
   }
}
