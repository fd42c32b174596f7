package io.vod.neun;

import kotlin.jvm.internal.Lambda;

/** kotlin.jvm.internal.Lambda, under the name the code extends. */
public abstract class ArityLambda<R> extends Lambda<R> {
    public ArityLambda(int arity) {
        super(arity);
    }
}
