/*
 * Deletes one watch-history entry in the cloud, given a base URL and a numeric connection id. When
 * cloud sync is on, invoke reads the stored cloud historyId for the current user from the local
 * Room history table. It then launches a DeleteHistoryCall on the repository's apiScope with a
 * DeleteHistoryCallback that carries the shared params. A missing row or null historyId is
 * reported as missing required params, and sync being off is reported instead. The database read
 * runs on the calling thread, so invoke must not be called on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import android.database.Cursor;

import com.dorvobex.purplesdk.sdkcore.PurpleSDK;

import io.vod.neun.ApiUrls;
import io.vod.neun.CloudRequestParams;
import io.vod.neun.ContentHistoryDao;
import io.vod.neun.ContentHistoryDaoImpl;
import io.vod.neun.ContentRepository;
import io.vod.neun.DeleteHistoryCall;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteHistoryLambda extends Lambda implements Function2 {

    public final PMediaMCloudPlaylistRequest playlistRequest;

    public final CloudRequestParams state;

    public DeleteHistoryLambda(PMediaMCloudPlaylistRequest playlistRequest, CloudRequestParams state) {
        super(2);
        this.playlistRequest = playlistRequest;
        this.state = state;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object connectionId) {

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // connectionId may be any Number and is narrowed to long; a null throws
        // NullPointerException.
        long connectionIdLong = ((Number) connectionId).longValue();

        boolean status = PurpleSDK.Companion.isCloudSyncOn();

        if (status) {

            ContentHistoryDao contentHistoryDao = this.playlistRequest.getPsDatabase().contentHistoryDao();
            long connectionIdValue = connectionIdLong;
            // getPsData().currentUser must be set, or this line throws NullPointerException.
            long userIdValue = this.playlistRequest.getPsData().currentUser.getUid();

            // Looks up the cloud history id stored for this entry.
            ContentHistoryDaoImpl daoImpl = (ContentHistoryDaoImpl) contentHistoryDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT historyId FROM ContentHistoryModel WHERE connectionId = ? AND uid =?", 2);
            query.bindLong(1, userIdValue);
            query.bindLong(2, connectionIdValue);
            // Room throws IllegalStateException here on the main thread unless main-thread queries
            // were allowed for this database.
            daoImpl.database.assertNotMainThread();
            // The query runs synchronously on this thread; false means the cursor is not copied
            // into memory, and no cancellation signal is given.
            Cursor cursor = DBUtil.query(daoImpl.database, query, false, null);
            String recordValue;
            try {
                // Only the first row's first column is used. An empty result and a SQL NULL both
                // give null: no matching row leaves recordValue null and leads to the
                // required-params error below.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    recordValue = cursor.getString(0);
                } else {
                    recordValue = null;
                }
            } finally {
                // The cursor is closed and the pooled query released in finally, so both are
                // returned even if reading throws.
                cursor.close();
                query.release();
            }

            Unit executed;
            if (recordValue != null) {
                PMediaMCloudPlaylistRequest request = this.playlistRequest;

                String historyId = recordValue;

                String baseUrlValue = (String) baseUrl;

                ContentRepository apiInterface = request.getPSMediaManagementCloudApiRepository();

                String url = ApiUrls.historyItemUrl(baseUrlValue, historyId);

                // The shared state is cast to MediaMRequestParams; a CloudRequestParams of another
                // type throws ClassCastException here, before the call is launched.
                DeleteHistoryCallback callback = new DeleteHistoryCallback(request, (MediaMRequestParams) state);

                BuildersKt.launch(apiInterface.apiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteHistoryCall(apiInterface, url, callback, null));

                executed = Unit.INSTANCE;
            } else {
                executed = null;
            }

            // executed is null only when no history id was found, so this branch handles a missing
            // local record.
            if (executed == null) {

                this.playlistRequest.showErrorDoNotForgetRequiredParams();

            }

        } else {

            this.playlistRequest.showErrorCloudSyncNotEnable();
        }

        return Unit.INSTANCE;
    }

}
