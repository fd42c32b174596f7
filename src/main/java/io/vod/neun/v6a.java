package io.vod.neun;

import androidx.room.RoomSQLiteQuery;

/**
 * androidx.room.RoomSQLiteQuery under the names the DAOs call: g = acquire, z1 = bindLong,
 * k1 = bindString, U1 = bindNull. RoomSQLiteQuery is final, so this holds one in query.
 */
public final class v6a {
    public final RoomSQLiteQuery query;

    private v6a(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static v6a g(String sql, int argCount) {
        return new v6a(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void z1(int index, long value) {
        query.bindLong(index, value);
    }

    public void k1(int index, String value) {
        query.bindString(index, value);
    }

    public void U1(int index) {
        query.bindNull(index);
    }
}
