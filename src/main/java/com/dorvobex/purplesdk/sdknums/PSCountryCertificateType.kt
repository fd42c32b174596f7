/*
 * Closed set of country certificates, each with a numeric id and a name, and lookups from either
 * value back to the object.
 */
package com.dorvobex.purplesdk.sdknums

sealed class PSCountryCertificateType(
    val countryId: Int,
    val certificateName: String
) {

    data object US : PSCountryCertificateType(1, "US")
    data object DE : PSCountryCertificateType(2, "DE")
    data object ES : PSCountryCertificateType(3, "ES")
    data object FR : PSCountryCertificateType(4, "FR")
    data object UNKNOWN : PSCountryCertificateType(-1, "UNKNOWN")

    companion object {
        /**
         * Ids other than 1 to 4 give UNKNOWN, so -1 does too.
         */
        fun fromId(id: Int): PSCountryCertificateType = when (id) {
            1 -> US
            2 -> DE
            3 -> ES
            4 -> FR
            else -> UNKNOWN
        }

        /**
         * Matching ignores case, so "de" gives DE, and any other name gives UNKNOWN.
         */
        fun fromCertificateName(name: String): PSCountryCertificateType =
            when (name.uppercase()) {
                "US" -> US
                "DE" -> DE
                "ES" -> ES
                "FR" -> FR
                else -> UNKNOWN
            }
    }
}
