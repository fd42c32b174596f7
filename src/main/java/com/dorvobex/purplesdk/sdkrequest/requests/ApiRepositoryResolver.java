/*
 * Resolves the ApiRepository for a PSLoginRequest, which is the type getPsApiRepository() returns
 * and whose postForm and fetchPublicIp the login handlers call. The request's KoinScopeComponent
 * scope is used when present, and the getKoin() container otherwise.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ApiRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ApiRepositoryResolver extends Lambda implements Function0 {
   public final PSLoginRequest request;

   public ApiRepositoryResolver(PSLoginRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.request;
      Object apiRepository;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof KoinScopeComponent) {
         apiRepository = ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(ApiRepository.class), null, null);
      } else {
         apiRepository = component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ApiRepository.class), null, null);
      }

      // Each invoke repeats the lookup. A wrongly typed binding fails here with
      // ClassCastException.
      return (ApiRepository)apiRepository;
   }
}
