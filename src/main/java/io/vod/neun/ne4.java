package io.vod.neun;

import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2, under the name the code implements. */
public interface ne4<P1, P2, R> extends Function2<P1, P2, R> {
}
