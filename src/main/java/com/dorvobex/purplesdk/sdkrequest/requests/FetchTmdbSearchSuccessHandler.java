/*
 * Passes a SearchTmdbModel from a search fetch unchanged to the request's hTmdbSearchListener. The
 * field is read directly at call time.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchTmdbModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FetchTmdbSearchSuccessHandler extends Lambda implements Function1 {
   public final PSFetchDataRequest request;

   public FetchTmdbSearchSuccessHandler(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object result) {
      SearchTmdbModel model = (SearchTmdbModel)result;
      Intrinsics.checkNotNullParameter(model, "it");
      // A null hTmdbSearchListener means the model is discarded, and the call still returns Unit.
      Function1 tmdbSearchListener = this.request.hTmdbSearchListener;
      if (tmdbSearchListener != null) {
         tmdbSearchListener.invoke(model);
      }

      return Unit.INSTANCE;
   }
}
