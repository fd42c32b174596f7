/*
 * Six reminder states; the empty constructor adds no fields.
 */
package com.dorvobex.purplesdk.sdknums

enum class PSReminderStatus(){
    DEFAULT,
    PENDING,
    WATCHED,
    MISSED,
    DISMISSED,
    RECORDNOW
}
