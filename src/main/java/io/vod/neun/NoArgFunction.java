package io.vod.neun;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0, under the name the code implements. */
public interface NoArgFunction<R> extends Function0<R> {
}
