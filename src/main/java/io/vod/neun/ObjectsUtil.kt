package io.vod.neun

/** Null and empty checks of values that come from the config and the servers. */
object ObjectsUtil {
    /** True when value is null or "". */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}

/** True when value is null, "" or only blanks. */
fun isEmptyValue(value: String?): Boolean = value.isNullOrBlank()

/** The same check as [isEmptyValue] on a receiver. */
@JvmName("isEmptyValueOf")
fun String?.isEmptyValue(): Boolean = isEmptyValue(this)

/** Runs block with a and b when neither is null; null otherwise. */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

/** Runs block with a, b and c when none is null; null otherwise. */
inline fun <A : Any, B : Any, C : Any, R> safeLet(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null
