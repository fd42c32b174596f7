package io.vod.neun;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** kotlin.coroutines.jvm.internal.SuspendLambda, under the name the code extends. */
public abstract class tmb extends SuspendLambda {
    public tmb(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
