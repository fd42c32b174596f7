package io.vod.neun;

import kotlin.jvm.functions.Function6;

/** kotlin.jvm.functions.Function6, under the name the code implements. */
public interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> extends Function6<P1, P2, P3, P4, P5, P6, R> {
}
