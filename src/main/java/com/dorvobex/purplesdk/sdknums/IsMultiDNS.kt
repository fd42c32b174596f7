/*
 * Two-value flag carried as a string: YES "1", NO "2".
 */
package com.dorvobex.purplesdk.sdknums

enum class IsMultiDNS(val yesNo: String){
    YES("1"),
    NO("2")
}
