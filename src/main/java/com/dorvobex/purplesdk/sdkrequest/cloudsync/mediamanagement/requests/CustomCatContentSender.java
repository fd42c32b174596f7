/*
 * Routes a batch of custom-category content either to the cloud or to the local database. invoke
 * takes the base url and the list. An empty list only raises the missing-parameters error. A list
 * whose first item carries a profile id is rebuilt, filtered and posted through ContentPostCall on
 * the repository scope. Any other list is saved locally by LocalCategoryContentSaver on dbScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ApiUrls;
import io.vod.neun.ContentPostCall;
import io.vod.neun.ContentRepository;
import io.vod.neun.RequestState;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CustomCatContentSender extends Lambda implements Function2 {
    public final PMediaMCloudPlaylistRequest request;
    public final RequestState state;

    public CustomCatContentSender(PMediaMCloudPlaylistRequest request, RequestState state) {
        super(2);
        this.request = request;
        this.state = state;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object contentListArg) {
        String baseUrl = (String) baseUrlArg;
        List contentList = (List) contentListArg;
        if (!contentList.isEmpty()) {
            // The first element's profile id decides the route for the whole list.
            // Mixed lists follow that one element.
            if (((CategoryContentRequest) CollectionsKt.first(contentList)).getProfile_id() != null) {
                String url = ApiUrls.categoryContentUrlAlt(baseUrl);
                // For a List, collectionSizeOrDefault returns its size, so the copy list is sized
                // for one entry per input item.
                ArrayList contentWithId = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentList, 10));
                for (CategoryContentRequest item : (List<CategoryContentRequest>) contentList) {
                    // Each item is rebuilt into a new CategoryContentRequest from its category,
                    // profile, type, id, url, imdb, tmdb, episode and season fields, so the posted
                    // objects are new instances rather than the caller's.
                    contentWithId.add(new CategoryContentRequest(item.getCategory_id(), item.getProfile_id(),
                            item.getContent_type(), item.getContent_id(), item.getContent_url(),
                            item.getImdb(), item.getTmdb(), item.getEpisode(), item.getSeason(), null, 512,
                            null));
                }
                // only items that belong to a category are sent
                ArrayList filtered = new ArrayList<>();
                for (Object item : contentWithId) {
                    if (((CategoryContentRequest) item).getCategory_id() != null) {
                        filtered.add(item);
                    }
                }
                ContentRepository repository = this.request.getPSMediaManagementCloudApiRepository();
                // The callback receives the original, unfiltered contentList, so an item dropped
                // for a null category id is still in the list the callback sees.
                CreateCustomCatContentCallback callback = new CreateCustomCatContentCallback(this.request,
                        this.state, contentList);
                BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentPostCall(repository, url, filtered, callback, null));
            } else {
                PMediaMCloudPlaylistRequest request = this.request;
                RequestState state = this.state;
                BuildersKt.launch(request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocalCategoryContentSaver(request, state, contentList, null));
            }
        } else {
            // For an empty list nothing is launched, either locally or remotely.
            this.request.showErrorDoNotForgetRequiredParams();
        }
        return Unit.INSTANCE;
    }
}
