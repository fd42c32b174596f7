package io.vod.neun;

import kotlin.jvm.internal.Lambda;

/** kotlin.jvm.internal.Lambda, under the name the code extends. */
public abstract class BaseLambda<R> extends Lambda<R> {
    public BaseLambda(int arity) {
        super(arity);
    }
}
