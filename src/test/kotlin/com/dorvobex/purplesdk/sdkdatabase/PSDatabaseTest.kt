/*
 * Opens the test database and checks that it reports schema version 46 and that Room's validation,
 * run through the generated open delegate, accepts every table. It then swaps RatioInfoModel for a
 * table with other columns and expects validation to fail.
 */
package com.dorvobex.purplesdk.sdkdatabase

import io.vod.neun.PSDatabaseOpenDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PSDatabaseTest : DatabaseTest() {
    @Test
    fun opensAtVersion46WithEveryTableAsItsEntity() {
        val sqlite = db.openHelper.writableDatabase
        assertEquals(46, sqlite.version)
        val check = PSDatabaseOpenDelegate(db as PSDatabase_Impl).onValidateSchema(sqlite)
        assertTrue(check.expectedFoundMsg, check.isValid)
        // a column that differs from its entity is caught
        sqlite.execSQL("DROP TABLE RatioInfoModel")
        sqlite.execSQL("CREATE TABLE RatioInfoModel (uid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ratio TEXT)")
        assertTrue(!PSDatabaseOpenDelegate(db as PSDatabase_Impl).onValidateSchema(sqlite).isValid)
    }
}
