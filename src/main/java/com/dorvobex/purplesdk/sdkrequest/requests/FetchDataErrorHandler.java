/*
 * Passes a Throwable raised during a data fetch to the request's error listener, wrapped by
 * ErrorDispatcher with the fixed code 1.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSErrorCode;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FetchDataErrorHandler extends Lambda implements Function1 {
   public final PSFetchDataRequest request;

   public FetchDataErrorHandler(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object thrown) {
      Throwable error = (Throwable)thrown;
      Intrinsics.checkNotNullParameter(error, "it");
      // With no error listener set, the Throwable is dropped silently and nothing is rethrown.
      Function1<PSError, Unit> errorListener = this.request.getHErrorListener();
      if (errorListener != null) {
         ErrorDispatcher.dispatch(error, PSErrorCode.ERROR_FROM_API, errorListener);
      }

      return Unit.INSTANCE;
   }
}
