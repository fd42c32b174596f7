/*
 * A two-argument function object that takes a base url and a content list. It deletes category
 * contents through the cloud when the params carry a profile id, and locally otherwise. Entries
 * that have a category id become DeleteCategoryContentReq pairs for DeleteCategoryContentOnCloud.
 * The local DeleteCategoryTask runs on the request's dbScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContent;
import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContentReq;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.MediaMCategoryParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteCategoryContentBulk extends Lambda implements Function2 {

    public final MediaMCategoryParams params;

    public final PMediaMCloudPlaylistRequest request;

    public DeleteCategoryContentBulk(PMediaMCloudPlaylistRequest request, MediaMCategoryParams categoryParams) {
        super(2);
        this.params = categoryParams;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object listArg) {
        String baseUrl = (String) baseUrlArg;
        List list = (List) listArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(list, "contentList");
        ArrayList<DeleteCategoryContent> withCategoryId = new ArrayList<>();
        Iterator<DeleteCategoryContent> it = list.iterator();

        // Keep only entries that carry a category id
        while (true) {
            boolean hasCategoryId = true;
            if (!it.hasNext()) {
                break;
            }
            // Elements are cast to DeleteCategoryContent as they are read; an element of any other
            // type throws ClassCastException.
            DeleteCategoryContent next = (DeleteCategoryContent) it.next();
            if (next.getCategory_id() == null) {
                hasCategoryId = false;
            }
            if (hasCategoryId) {
                withCategoryId.add(next);
            }
        }
        // For an ArrayList, collectionSizeOrDefault gives its size, so the capacity matches the
        // filtered count; 10 is only the fallback for non-collections.
        ArrayList requestPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(withCategoryId, 10));
        for (DeleteCategoryContent deleteCategoryContent : withCategoryId) {
            String category_id = deleteCategoryContent.getCategory_id();
            // The filter above already excludes null ids, so this check only asserts it.
            Intrinsics.checkNotNull(category_id);
            requestPairs.add(new DeleteCategoryContentReq(category_id, deleteCategoryContent.getContent_id()));
        }
        MediaMCategoryParams categoryParams = this.params;
        String profileId = categoryParams.profileId;
        // The cloud step gets both the filtered requests and the original list. With three
        // entries, one lacking a category id, it sends two requests but still holds all three.
        DeleteCategoryContentOnCloud deleteOnCloud = new DeleteCategoryContentOnCloud(requestPairs, baseUrl, this.request, list, categoryParams);
        Intrinsics.checkNotNullParameter(deleteOnCloud, "function");
        // Without a profile id the contents are deleted locally
        if (((Unit) (profileId != null ? deleteOnCloud.invoke(profileId) : null)) == null) {
            // This also runs if the cloud function returns null, and the local task gets the
            // unfiltered list.
            BuildersKt.launch(this.request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteCategoryTask(this.request, this.params, list, null));
        }
        return Unit.INSTANCE;
    }
}
