/*
 * Defines one Room Migration per version step, each a NoChangeMigration whose two numbers are
 * consecutive, so the steps form one unbroken chain. Room links steps by their start and end
 * versions to reach the current version. For example, a database stored at version 3 runs 3→4,
 * then 4→5, and so on up to 45→46, which is 43 steps. Removing any one class leaves no path across
 * that gap for databases stored below it.
 */
package io.vod.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The steps PSDatabase registers, from version 1 up to 46. The code gives no schema for any version
// before 46, so each step changes nothing: Room then checks the tables against version 46.

open class NoChangeMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * The empty body leaves a stored database's tables as they are. Any mismatch with version 46
     * is therefore caught by Room's schema check after migrating, not here.
     */
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

/**
 * Each class covers exactly one step, so a database at any version from 1 to 45 finds its starting
 * point in the chain.
 */
class Migration1To2 : NoChangeMigration(1, 2)
class Migration2To3 : NoChangeMigration(2, 3)
class Migration3To4 : NoChangeMigration(3, 4)
class Migration4To5 : NoChangeMigration(4, 5)
class Migration5To6 : NoChangeMigration(5, 6)
class Migration6To7 : NoChangeMigration(6, 7)
class Migration7To8 : NoChangeMigration(7, 8)
class Migration8To9 : NoChangeMigration(8, 9)
class Migration9To10 : NoChangeMigration(9, 10)
class Migration10To11 : NoChangeMigration(10, 11)
class Migration11To12 : NoChangeMigration(11, 12)
class Migration12To13 : NoChangeMigration(12, 13)
class Migration13To14 : NoChangeMigration(13, 14)
class Migration14To15 : NoChangeMigration(14, 15)
class Migration15To16 : NoChangeMigration(15, 16)
class Migration16To17 : NoChangeMigration(16, 17)
class Migration17To18 : NoChangeMigration(17, 18)
class Migration18To19 : NoChangeMigration(18, 19)
class Migration19To20 : NoChangeMigration(19, 20)
class Migration20To21 : NoChangeMigration(20, 21)
class Migration21To22 : NoChangeMigration(21, 22)
class Migration22To23 : NoChangeMigration(22, 23)
class Migration23To24 : NoChangeMigration(23, 24)
class Migration24To25 : NoChangeMigration(24, 25)
class Migration25To26 : NoChangeMigration(25, 26)
class Migration26To27 : NoChangeMigration(26, 27)
class Migration27To28 : NoChangeMigration(27, 28)
class Migration28To29 : NoChangeMigration(28, 29)
class Migration29To30 : NoChangeMigration(29, 30)
class Migration30To31 : NoChangeMigration(30, 31)
class Migration31To32 : NoChangeMigration(31, 32)
class Migration32To33 : NoChangeMigration(32, 33)
class Migration33To34 : NoChangeMigration(33, 34)
class Migration34To35 : NoChangeMigration(34, 35)
class Migration35To36 : NoChangeMigration(35, 36)
class Migration36To37 : NoChangeMigration(36, 37)
class Migration37To38 : NoChangeMigration(37, 38)
class Migration38To39 : NoChangeMigration(38, 39)
class Migration39To40 : NoChangeMigration(39, 40)
class Migration40To41 : NoChangeMigration(40, 41)
class Migration41To42 : NoChangeMigration(41, 42)
class Migration42To43 : NoChangeMigration(42, 43)
class Migration43To44 : NoChangeMigration(43, 44)
class Migration44To45 : NoChangeMigration(44, 45)
/**
 * The chain ends at 46, so this end version must equal the version PSDatabase declares. A later
 * schema change needs a new step starting at 46.
 */
class Migration45To46 : NoChangeMigration(45, 46)
