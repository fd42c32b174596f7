package io.vod.neun;

import kotlin.jvm.functions.Function3;

/** kotlin.jvm.functions.Function3, under the name the code implements. */
public interface qe4<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
}
