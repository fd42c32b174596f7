/*
 * Finds subtitles for a stream once a search model is known. When the model has no id from
 * getImdbID, the work goes through PScrapper: a movie lookup for VOD streams or an episode lookup
 * for series. The lookup's callback object carries the subtitle URL, playlist request and both
 * callbacks onward. When the id is present, searchSubtitleApiCall runs at once with it, and the
 * model is then also passed to PScrapper as JSON with a callback that ignores the reply. Other
 * stream types do nothing in the branch without an id and get only the API call in the other.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import android.app.Activity;

import com.google.gson.Gson;
import com.dorvobex.imdbscrapper.PScrapper;
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitlesUrl;
import com.dorvobex.purplesdk.sdkmodels.SearchOMDBModel;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSubtitleHandler extends Lambda implements Function1
{
    public final Activity activity;
    public final Function1 callback;
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final Function2 failureCallback;
    public final OpenSubtitlesUrl subtitleUrl;

    public SearchSubtitleHandler(final OpenSubtitlesUrl subtitleUrl, final Activity activity, final PMediaMCloudPlaylistRequest playlistRequest, final Function1 callback, final Function2 failureCallback) {
        super(1);
        this.subtitleUrl = subtitleUrl;
        this.activity = activity;
        this.playlistRequest = playlistRequest;
        this.callback = callback;
        this.failureCallback = failureCallback;
    }

    @Override
    public final Object invoke(final Object searchModelArg) {
        final SearchOMDBModel searchModel = (SearchOMDBModel) searchModelArg;
        Intrinsics.checkNotNullParameter(searchModel, "searchModel");

        // With a null id, the subtitle search depends entirely on SearchSubtitleAction or
        // SubtitleSearchCallback being called back by the scrapper.
        if (searchModel.getImdbID() == null) {
            if (this.subtitleUrl.getStreamType() == PSStreamType.VOD) {
                final PScrapper instance = PScrapper.INSTANCE;
                // String.valueOf turns a null query into the text "null", and that text is then
                // passed as the query.
                final String query = String.valueOf(this.subtitleUrl.getQuery());
                
                final SearchSubtitleAction action = new SearchSubtitleAction(
                    this.subtitleUrl,
                    this.playlistRequest,
                    this.callback,
                    this.failureCallback
                );
                instance.findOrUploadMovie(query, true, null, action);
                
            } else if (this.subtitleUrl.getStreamType() == PSStreamType.SERIES) {
                final PScrapper instance = PScrapper.INSTANCE;
                final Activity activity = this.activity;
                final String query = String.valueOf(this.subtitleUrl.getQuery());
                // The episode lookup gets no tmdb id or provider here; the branch with an id fills
                // this third argument with the title instead.
                final String tmdbId = null;
                final String season = String.valueOf(this.subtitleUrl.getSeason());
                final String episode = String.valueOf(this.subtitleUrl.getEpisode());
                final boolean onlyLocal = true;
                final String provider = null;
                
                final SubtitleSearchCallback action = new SubtitleSearchCallback(
                    this.subtitleUrl,
                    this.playlistRequest,
                    this.callback,
                    this.failureCallback
                );
                instance.findOrUploadEpisode(activity, query, tmdbId, season, episode, onlyLocal, provider, action);
            }
        } else {
            // The subtitle search runs before the scrapper call and does not depend on its result.
            PMediaMCloudPlaylistRequest.searchSubtitleApiCall(
                this.subtitleUrl, 
                this.playlistRequest, 
                this.callback, 
                this.failureCallback, 
                searchModel.getImdbID()
            );

            if (this.subtitleUrl.getStreamType() == PSStreamType.VOD) {
                // NoOpStringLambda discards the reply, so this call never reaches callback or
                // failureCallback.
                PScrapper.INSTANCE.findOrUploadMovie(
                    String.valueOf(this.subtitleUrl.getQuery()), 
                    true, 
                    new Gson().toJson(searchModel), 
                    NoOpStringLambda.INSTANCE
                );
            } else if (this.subtitleUrl.getStreamType() == PSStreamType.SERIES) {
                // Season and episode go through String.valueOf, as in the other branch, and
                // NoOpStringCallback discards the reply.
                PScrapper.INSTANCE.findOrUploadEpisode(
                    this.activity, 
                    String.valueOf(this.subtitleUrl.getQuery()), 
                    String.valueOf(searchModel.getTitle()), 
                    String.valueOf(this.subtitleUrl.getSeason()), 
                    String.valueOf(this.subtitleUrl.getEpisode()), 
                    true, 
                    new Gson().toJson(searchModel), 
                    NoOpStringCallback.INSTANCE
                );
            }
        }
        return Unit.INSTANCE;
    }
}
