package io.vod.neun;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0, under the name the code implements. */
public interface Function0Callback<R> extends Function0<R> {
}
