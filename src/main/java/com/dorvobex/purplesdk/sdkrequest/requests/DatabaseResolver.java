/*
 * Resolves the PSDatabase for a PSDbRequest, taking it from the request's KoinScopeComponent scope
 * when it is one and from the getKoin() container otherwise.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class DatabaseResolver extends Lambda implements Function0 {
   public final PSDbRequest request;

   public DatabaseResolver(PSDbRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.request;
      Object database;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof KoinScopeComponent) {
         database = ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(PSDatabase.class), null, null);
      } else {
         database = component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PSDatabase.class), null, null);
      }

      // The lookup repeats on each invoke. A binding of another type throws ClassCastException at
      // this cast.
      return (PSDatabase)database;
   }
}
