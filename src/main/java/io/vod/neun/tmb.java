package io.vod.neun;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.jvm.internal.SuspendLambda, under the name the code extends (see SuspendLambda). */
public abstract class tmb<R> extends SuspendLambda<R> {
    public tmb(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
