package io.vod.neun;

/** kotlin.jvm.internal.Lambda, under the name the code extends. */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> {
    public Lambda(int arity) {
        super(arity);
    }
}
