package io.vod.neun;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1, under the name the code implements. */
public interface xd4<P1, R> extends Function1<P1, R> {
}
