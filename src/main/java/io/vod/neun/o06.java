package io.vod.neun;

import kotlin.jvm.internal.Lambda;

/** kotlin.jvm.internal.Lambda, under the name the code extends. */
public abstract class o06<R> extends Lambda<R> {
    public o06(int arity) {
        super(arity);
    }
}
