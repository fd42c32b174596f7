package io.vod.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The steps PSDatabase registers, from version 1 up to 46. The code gives no schema for any version
// before 46, so each step changes nothing: Room then checks the tables against version 46.

class Migration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration2To3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration3To4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration4To5 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration5To6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration6To7 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration7To8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration8To9 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration9To10 : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration10To11 : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration11To12 : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration12To13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration13To14 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration14To15 : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration15To16 : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration16To17 : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration17To18 : Migration(17, 18) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration18To19 : Migration(18, 19) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration19To20 : Migration(19, 20) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration20To21 : Migration(20, 21) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration21To22 : Migration(21, 22) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration22To23 : Migration(22, 23) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration23To24 : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration24To25 : Migration(24, 25) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration25To26 : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration26To27 : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration27To28 : Migration(27, 28) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration28To29 : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration29To30 : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration30To31 : Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration31To32 : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration32To33 : Migration(32, 33) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration33To34 : Migration(33, 34) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration34To35 : Migration(34, 35) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration35To36 : Migration(35, 36) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration36To37 : Migration(36, 37) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration37To38 : Migration(37, 38) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration38To39 : Migration(38, 39) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration39To40 : Migration(39, 40) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration40To41 : Migration(40, 41) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration41To42 : Migration(41, 42) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration42To43 : Migration(42, 43) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration43To44 : Migration(43, 44) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration44To45 : Migration(44, 45) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class Migration45To46 : Migration(45, 46) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}
