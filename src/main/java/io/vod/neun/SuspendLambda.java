package io.vod.neun;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendFunction;
import kotlin.jvm.internal.FunctionBase;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda, under the name the code extends: a coroutine block
 * (create/invokeSuspend) that launch and launchOnMain start. Generic, and built on ContinuationImpl +
 * FunctionBase as the library's class is, so that a Java subclass naming it raw may also implement a raw
 * Function2 (javac refuses Function&lt;Object&gt; beside a raw Function, which the library's non-generic
 * class would give).
 */
public abstract class SuspendLambda<R> extends ContinuationImpl implements FunctionBase<R>, SuspendFunction {
    private final int arity;

    public SuspendLambda(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
