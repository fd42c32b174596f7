package io.vod.neun;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** kotlin.coroutines.jvm.internal.ContinuationImpl, under the name the code extends. */
public abstract class ou1 extends ContinuationImpl {
    public ou1(Continuation<Object> completion) {
        super(completion);
    }
}
