/*
 * Declares an enum with seven constants and no fields or methods.
 */
package com.dorvobex.purplesdk.sdknums

enum class PSType {
    VABEN,
    HIBEN,
    VIBEN,
    NABEN,
    BABEN,
    INBEN,
    OPBEN
}
