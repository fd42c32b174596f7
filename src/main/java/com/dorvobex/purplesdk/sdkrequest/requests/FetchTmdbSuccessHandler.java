/*
 * Forwards a fetched TmdbModel unchanged to the request's hTmdbListener. The field is read
 * directly, not through a getter.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.tmdb_models.TmdbModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FetchTmdbSuccessHandler extends Lambda implements Function1 {
   public final PSFetchDataRequest request;

   public FetchTmdbSuccessHandler(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object result) {
      TmdbModel model = (TmdbModel)result;
      Intrinsics.checkNotNullParameter(model, "it");
      // If hTmdbListener is null, the model is simply discarded and the call still returns Unit.
      Function1 tmdbListener = this.request.hTmdbListener;
      if (tmdbListener != null) {
         tmdbListener.invoke(model);
      }

      return Unit.INSTANCE;
   }
}
