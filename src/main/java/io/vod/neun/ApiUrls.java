/*
 * Builds request addresses and form bodies for three kinds of remote endpoints, and turns their
 * JSON error replies into exception objects. Account, profile, history, favorites and category
 * addresses append a relative path straight onto a caller-given base. Content, EPG and auth
 * addresses insert the "/play/b2c/v1/" prefix, and all but auth carry a token query parameter.
 * player_api.php addresses and the multipart forms carry a username and password, plus an action
 * and an id name chosen from the stream type. Every member is static and the class has no fields,
 * so calls share no state and need no particular order.
 */
package io.vod.neun;

import com.dorvobex.purplesdk.sdknums.PSStreamType;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Every builder inserts its arguments as given through String.format or concatenation, and a null
 * argument becomes the text "null" in the result.
 */
public abstract class ApiUrls {
    /**
     * Appends "login" right after url with no separator, so a base of "B/" gives "B/login" while
     * "B" would give "Blogin"; loginUrlAlt returns exactly the same text.
     */
    public static final String loginUrl(String url) {
        return String.format("%s%s", url, "login");
    }

    /**
     * Produces the same string as loginUrl for the same url.
     */
    public static final String loginUrlAlt(String url) {
        return String.format("%s%s", url, "login");
    }

    /**
     * Selects a profile by query parameter: url "B/" and id "7" give "B/profiles?profile_id=7",
     * unlike the path form that writeProfile builds.
     */
    public static final String writeSelectedProfileById(String url, String profileId) {
        return String.format("%s%s%s", url, "profiles?profile_id=", profileId);
    }

    /**
     * The id becomes a path segment before the action, so "B/" and "7" give
     * "B/profiles/7/change_profile_image"; the parental-pin and pin builders below follow the same
     * pattern with their own last segment.
     */
    public static final String writeChangeProfileImgUrl(String url, String profileId) {
        return String.format("%s%s%s/change_profile_image", url, "profiles/", profileId);
    }

    public static final String writeChangeParentalPinUrl(String url, String profileId) {
        return String.format("%s%s%s/change_parental_pin", url, "profiles/", profileId);
    }

    public static final String writeChangeProfilePinUrl(String url, String profileId) {
        return String.format("%s%s%s/change_pin", url, "profiles/", profileId);
    }

    /**
     * Lists profiles at url + "profiles"; writeProfilesListUrlAlt returns the identical string.
     */
    public static final String writeProfilesListUrl(String url) {
        return String.format("%s%s", url, "profiles");
    }

    public static final String writeProfilesListUrlAlt(String url) {
        return String.format("%s%s", url, "profiles");
    }

    public static final String writeDefaultProfileListUrl(String url) {
        return String.format("%s%s", url, "profiles/default");
    }

    /**
     * Deletion passes the id as a query parameter on profiles/delete rather than as a path
     * segment: "B/" and "7" give "B/profiles/delete?profile_id=7".
     */
    public static final String writeDeleteProfileUrl(String url, String profileId) {
        return String.format("%s%s%s", url, "profiles/delete?profile_id=", profileId);
    }

    public static final String writeChangePassword(String url) {
        return String.format("%s%s", url, "change-password");
    }

    public static final String writeForgotPasswordUrl(String url) {
        return String.format("%s%s", url, "forgot-password");
    }

    public static final String writeResetPasswordUrl(String url) {
        return String.format("%s%s", url, "reset-password");
    }

    /**
     * Carries no profile id; the result is always url + "profiles/rename".
     */
    public static final String writeRenameProfileUrl(String url) {
        return String.format("%s%s/rename", url, "profiles");
    }

    /**
     * Path form for one profile: "B/" and "7" give "B/profiles/7", and writeProfileAccess adds
     * "/access" to that same path.
     */
    public static final String writeProfile(String url, String profileId) {
        return String.format("%sprofiles/%s", url, profileId);
    }

    public static final String writeProfileAccess(String url, String profileId) {
        return String.format("%sprofiles/%s/%s", url, profileId, "access");
    }

    /**
     * Adds nothing to the path of url and starts the query with "?", so url "B/check" with id "u1"
     * and pin "1234" gives "B/check?userid=u1&pwd=1234".
     */
    public static final String writeUserPinUrl(String url, String id, String pin) {
        return String.format("%s?%s=%s&%s=%s", url, "userid", id, "pwd", pin);
    }

    public static final String writeHistoryUrl(String url) {
        return String.format("%s%s", url, "history");
    }

    /**
     * History addresses share the "history" path and differ by query: profile_id selects one
     * profile's history and history_id one entry, while bulk deletion uses the separate
     * history/bulk_delete path with no parameters.
     */
    public static final String writeHistoryForProfileUrl(String url, String profileId) {
        return String.format("%s%s%s", url, "history?profile_id=", profileId);
    }

    public static final String writeHistoryItemUrl(String url, String historyId) {
        return String.format("%s%s%s", url, "history?history_id=", historyId);
    }

    public static final String writeHistoryBulkUrl(String url) {
        return String.format("%s%s", url, "history/bulk_delete");
    }

    /**
     * Returns the same text as writeRegisterUrlAlt.
     */
    public static final String writeRegisterUrl(String url) {
        return String.format("%s%s", url, "register");
    }

    public static final String writeAddPlaylistsUrl(String url) {
        return String.format("%s%s", url, "add-playlists");
    }

    public static final String writeRegisterUrlAlt(String url) {
        return String.format("%s%s", url, "register");
    }

    /**
     * get-device, get-plan, add-device and device-active are hyphenated paths appended directly to
     * url, like login and register, and take no parameters.
     */
    public static final String writeGetDeviceUrl(String url) {
        return String.format("%s%s", url, "get-device");
    }

    public static final String writeGetPlanUrl(String url) {
        return String.format("%s%s", url, "get-plan");
    }

    public static final String writeAddDeviceUrl(String url) {
        return String.format("%s%s", url, "add-device");
    }

    public static final String writeDeviceActiveUrl(String url) {
        return String.format("%s%s", url, "device-active");
    }

    /**
     * The "/play/b2c/v1/" prefix starts with a slash, so these builders expect a base without a
     * trailing one: base "B" and token "T" give "B/play/b2c/v1/xml-epg?token=T", while "B/" would
     * produce a double slash.
     */
    public static final String writeXmlEpgUrl(String url, String token) {
        return String.format("%s%s%s?token=%s", url, "/play/b2c/v1/", "xml-epg", token);
    }

    /**
     * The auth address carries no token, unlike every other builder on this prefix.
     */
    public static final String writeAuthUrl(String url) {
        return String.format("%s%s%s", url, "/play/b2c/v1/", "auth");
    }

    /**
     * streamType becomes a path segment after "categories": base "B", token "T" and type "movie"
     * give "B/play/b2c/v1/categories/movie?token=T".
     */
    public static final String writeStreamCategoriesUrl(String url, String token, String streamType) {
        return String.format("%s%s%s/%s?token=%s", url, "/play/b2c/v1/", "categories", streamType, token);
    }

    public static final String writeContentUrl(String url, String token, String streamType) {
        return String.format("%s%s%s/%s?token=%s", url, "/play/b2c/v1/", "content", streamType, token);
    }

    /**
     * Adds the item id after the type: "B", "T", "movie" and "42" give
     * "B/play/b2c/v1/content/movie/42?token=T".
     */
    public static final String writeContentItemUrl(String url, String token, String streamType, String streamId) {
        return String.format("%s%s%s/%s/%s?token=%s", url, "/play/b2c/v1/", "content", streamType, streamId, token);
    }

    /**
     * For example, updatedAtGTTime "10:20:30+02:00" is cut at the first "+" to "10:20:30", and
     * each colon then becomes "%3A", giving updated_at_gt=10%3A20%3A30. A value with no "+" is
     * kept whole before the colon step, and an offset written with "-" is not removed.
     */
    public static final String writeUpdatedContentUrl(String url, String updatedAtGTTime, String token, String streamType) {
        // Only updatedAtGTTime goes through substringBefore and replace before being placed in
        // updated_at_gt; streamType and token are used as given.
        return String.format("%s%s%s/%s?updated_at_gt=%s&token=%s", url, "/play/b2c/v1/", "content", streamType, StringsKt.replace(StringsKt.substringBefore(updatedAtGTTime, "+", updatedAtGTTime), ":", "%3A", false), token);
    }

    /**
     * page and perPage are printed as decimal integers: "B", "T", "movie", "Ann", 2 and 20 give
     * "B/play/b2c/v1/content/movie?search=Ann&page=2&per_page=20&token=T".
     */
    public static final String writeSearchContentUrl(String url, String token, String streamType, String actorName, int page, int perPage) {
        // Asks for one page of perPage results. actorName is inserted unencoded.
        return String.format("%s%s%s/%s?search=%s&page=%d&per_page=%d&token=%s", url, "/play/b2c/v1/", "content", streamType, actorName, page, perPage, token);
    }

    /**
     * The segment "content-info/hashes" is written inside the format string, giving
     * "B/play/b2c/v1/content-info/hashes?token=T"; no stream type is involved.
     */
    public static final String writeContentHashes(String url, String token) {
        return String.format("%s%scontent-info/hashes?token=%s", url, "/play/b2c/v1/", token);
    }

    public static final String writeCategoryContentUrl(String url) {
        return String.format("%s%s", url, "category-content");
    }

    /**
     * Identical in output to writeCategoryContentUrl.
     */
    public static final String writeCategoryContentUrlAlt(String url) {
        return String.format("%s%s", url, "category-content");
    }

    public static final String writeCategoriesUrl(String url) {
        return String.format("%s%s", url, "categories");
    }

    /**
     * Scopes the category list by query parameter: "B/" and "7" give "B/categories?profile_id=7".
     */
    public static final String writeCategoriesForProfileUrl(String url, String profileId) {
        return String.format("%s%s?profile_id=%s", url, "categories", profileId);
    }

    /**
     * Both ids travel as query parameters in a fixed order: "B/", "7" and "3" give
     * "B/category-content?profile_id=7&category_id=3".
     */
    public static final String writeCategoryContentForProfileUrl(String url, String profileId, String categoryId) {
        return String.format("%s%s?profile_id=%s&category_id=%s", url, "category-content", profileId, categoryId);
    }

    /**
     * Uses the same "categories" path as the list and differs only by the category_id parameter.
     */
    public static final String writeCategoryUrl(String url, String categoryId) {
        return String.format("%s%s?category_id=%s", url, "categories", categoryId);
    }

    public static final String writeFavoritesUrl(String url) {
        return String.format("%s%s", url, "favorites");
    }

    public static final String writeFavoritesForProfileUrl(String url, String profileId) {
        return String.format("%s%s?profile_id=%s", url, "favorites", profileId);
    }

    /**
     * The argument is written out as the favorite_id parameter on the plain "favorites" path.
     */
    public static final String writeFavoriteUrl(String url, String favouriteId) {
        return String.format("%s%s?favorite_id=%s", url, "favorites", favouriteId);
    }

    /**
     * Bulk favorite changes use underscored paths (add_bulk_favorites, delete_bulk_favorites),
     * unlike the hyphenated account paths, and take no parameters.
     */
    public static final String writeAddBulkFavoritesUrl(String url) {
        return String.format("%s%s", url, "add_bulk_favorites");
    }

    public static final String writeDeleteBulkFavoritesUrl(String url) {
        return String.format("%s%s", url, "delete_bulk_favorites");
    }

    /**
     * Built by concatenation with its own leading slash, so it expects a base without a trailing
     * slash. The query writes contentType before contentId, in the reverse of the parameter order,
     * and uses camelCase names: "B", "7", "42" and "series" give
     * "B/history/series_episodes?profileId=7&contentType=series&contentId=42".
     */
    public static final String writeSeriesEpisodeHistoryUrl(String baseUrl, String profileId, String contentId, String contentType) {
        return baseUrl + "/history/series_episodes?profileId=" + profileId + "&contentType=" + contentType + "&contentId=" + contentId;
    }

    /**
     * Expects a base without a trailing slash: "B" gives "B/player_api.php".
     */
    public static final String writePlayerApiUrl(String url) {
        return String.format("%s%s", url, "/player_api.php");
    }

    /**
     * Credentials travel as query parameters: "B", "u" and "p" give
     * "B/player_api.php?username=u&password=p". That result already contains "?", so the builders
     * below append with "&".
     */
    public static final String writePlayerApiUrlWithCreds(String url, String username, String password) {
        return String.format("%s%s?%s=%s&%s=%s", url, "/player_api.php", "username", username, "password", password);
    }

    /**
     * Adds one more pair to the credentials address: action "get_x" gives
     * "B/player_api.php?username=u&password=p&action=get_x".
     */
    public static final String writeActionUrl(String url, String username, String password, String action) {
        return String.format("%s&%s=%s", writePlayerApiUrlWithCreds(url, username, password), "action", action);
    }

    public static final String writeStreamActionUrl(String url, String username, String password, PSStreamType psStreamType, String streamId) {
        // The five slots fill the format "%s&%s=%s&%s=%s" in this order: credentials address,
        // "action", the type's info text, the id parameter name and the id.
        Object[] args = new Object[5];
        args[0] = writePlayerApiUrlWithCreds(url, username, password);
        args[1] = "action";
        // getInfo() is called before the switch, so a null type throws NullPointerException here.
        args[2] = psStreamType.getInfo();
        String idParam = "vod_id";
        // SERIES uses series_id, CATCHUP uses stream_id, and every other type keeps the vod_id
        // default. A SERIES request for id "42" therefore ends in "&series_id=42" after the action
        // pair.
        switch (psStreamType) {
            case SERIES:
                idParam = "series_id";
                break;
            case CATCHUP:
                idParam = "stream_id";
                break;
        }
        args[3] = idParam;
        args[4] = streamId;
        return String.format("%s&%s=%s&%s=%s", args);
    }

    /**
     * Form body with username and password fields in that order, for endpoints that take
     * credentials in the body instead of the query.
     */
    public static final MultipartBody getCredentialsRequest(String username, String password) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", username).addFormDataPart("password", password).build();
    }

    /**
     * A single-field form, is_code=true, with no credentials.
     */
    public static final MultipartBody getIsCodeRequest() {
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("is_code", "true").build();
    }

    /**
     * Same fields and id-name choice as writeStreamActionUrl, sent as a multipart form instead:
     * username, password, action from getInfo(), then series_id, stream_id or vod_id holding
     * streamId.
     */
    public static final MultipartBody getStreamRequest(PSStreamType psStreamType, String streamId, String username, String password) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", username).addFormDataPart("password", password).addFormDataPart("action", psStreamType.getInfo());
        String idParam = "vod_id";
        switch (psStreamType) {
            case SERIES:
                idParam = "series_id";
                break;
            case CATCHUP:
                idParam = "stream_id";
                break;
        }
        return form.addFormDataPart(idParam, streamId).build();
    }

    // Turns the error payload of a response body into an exception carrying its message.
    public static final Exception parseApiError(ResponseBody response) {
        // Holds the fallback result, which is set to EmptyApiError when no known shape matches or
        // when anything throws.
        Exception exception;
        try {

            // Reads the whole body as text; an OkHttp ResponseBody can be consumed only once, so
            // the caller cannot read it again after this call.
            String body = response.string();

            // A body that is not a JSON object makes the constructor throw, and the catch turns
            // that into EmptyApiError.
            JSONObject json = new JSONObject(body);
            // Top-level keys are tried in the order errors, message, msg, error, and only the
            // first one present is examined. A body holding both "errors" and "message" is judged
            // by "errors" alone, and if that yields nothing the result is EmptyApiError.
            if (json.has("errors")) {
                // If "errors" is not an object, getJSONObject throws and the result is
                // EmptyApiError.
                JSONObject errors = json.getJSONObject("errors");
                // Field names are tried in the fixed order email, new_password, device_title,
                // playlist_id, username, password, dns, dns_id. Only the first one present counts,
                // and only its first entry is returned, so
                // {"errors":{"password":["short"],"email":["taken"]}} yields "taken". An empty
                // array for the matched field ends in EmptyApiError without trying the later
                // fields.
                if (errors.has("email")) {
                    JSONArray fieldErrors = errors.getJSONArray("email");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("new_password")) {
                    JSONArray fieldErrors = errors.getJSONArray("new_password");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("device_title")) {
                    JSONArray fieldErrors = errors.getJSONArray("device_title");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("playlist_id")) {
                    JSONArray fieldErrors = errors.getJSONArray("playlist_id");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("username")) {
                    JSONArray fieldErrors = errors.getJSONArray("username");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("password")) {
                    JSONArray fieldErrors = errors.getJSONArray("password");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("dns")) {
                    JSONArray fieldErrors = errors.getJSONArray("dns");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("dns_id")) {
                    JSONArray fieldErrors = errors.getJSONArray("dns_id");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                }
            } else if (json.has("message")) {
                // A string message is returned as is and an object is flattened below; a number,
                // array or JSON null matches neither test and ends in EmptyApiError.
                Object message = json.get("message");
                if (message instanceof String) {
                    return new ApiErrorMessage((String) message);
                } else if (message instanceof JSONObject) {
                    // Writes one line per array element, as "<capitalize(key)>: value\n", with keys in
                    // the order keys() yields them. For example, {"email":["a","b"]} gives two
                    // lines. An empty object yields an empty message. Any value that is not an
                    // array throws and ends in EmptyApiError.
                    StringBuilder builder = new StringBuilder();
                    Iterator<String> keys = ((JSONObject) message).keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray values = ((JSONObject) message).getJSONArray(key);
                        int length = values.length();
                        for (int i = 0; i < length; i++) {
                            // For {"email":["taken"]} this yields "Email: taken\n"; capitalize
                            // upper-cases only the first letter of the key, and the final newline
                            // is kept.
                            builder.append(StringsKt.capitalize(key) + ": " + values.getString(i) + "\n");
                        }
                    }
                    String text = builder.toString();
                    return new ApiErrorMessage(text);
                }
            } else if (json.has("msg")) {
                // "msg" is read exactly like "message", including the line-per-element flattening
                // of an object value.
                Object msg = json.get("msg");
                if (msg instanceof String) {
                    return new ApiErrorMessage((String) msg);
                } else if (msg instanceof JSONObject) {
                    StringBuilder builder = new StringBuilder();
                    Iterator<String> keys = ((JSONObject) msg).keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray values = ((JSONObject) msg).getJSONArray(key);
                        int length = values.length();
                        for (int i = 0; i < length; i++) {
                            builder.append(StringsKt.capitalize(key) + ": " + values.getString(i) + "\n");
                        }
                    }
                    String text = builder.toString();
                    return new ApiErrorMessage(text);
                }
            } else if (json.has("error")) {
                // "error" follows the same rules, but it is examined only when neither "message"
                // nor "msg" is present.
                Object error = json.get("error");
                if (error instanceof String) {
                    return new ApiErrorMessage((String) error);
                } else if (error instanceof JSONObject) {
                    StringBuilder builder = new StringBuilder();
                    Iterator<String> keys = ((JSONObject) error).keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray values = ((JSONObject) error).getJSONArray(key);
                        int length = values.length();
                        for (int i = 0; i < length; i++) {
                            builder.append(StringsKt.capitalize(key) + ": " + values.getString(i) + "\n");
                        }
                    }
                    String text = builder.toString();
                    return new ApiErrorMessage(text);
                }
            }

            // Reached when none of the four keys is present, when the chosen value has an
            // unhandled type, or when the matched field list is empty.
            exception = new EmptyApiError();

        } catch (Exception e) {
            // Any failure, whether reading the body, parsing JSON or meeting a wrong value type,
            // is caught here and reported as EmptyApiError, so callers get an exception object
            // back rather than one being thrown.
            exception = new EmptyApiError();
        }
        return exception;
    }

    // Like parseApiError, but "message", "msg" and "error" objects and "msg" strings yield ApiErrorDetail.
    public static final Exception parseApiErrorV2(ResponseBody response) {
        // Same fallback handling as parseApiError: any failure or unmatched shape yields
        // EmptyApiError.
        Exception apiError;
        try {

            String body = response.string();

            JSONObject json = new JSONObject(body);
            // The "errors" branch is the same as in parseApiError and still returns
            // ApiErrorMessage holding the first entry of the first matching field.
            if (json.has("errors")) {
                JSONObject errors = json.getJSONObject("errors");
                if (errors.has("email")) {
                    JSONArray fieldErrors = errors.getJSONArray("email");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("new_password")) {
                    JSONArray fieldErrors = errors.getJSONArray("new_password");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("device_title")) {
                    JSONArray fieldErrors = errors.getJSONArray("device_title");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("playlist_id")) {
                    JSONArray fieldErrors = errors.getJSONArray("playlist_id");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("username")) {
                    JSONArray fieldErrors = errors.getJSONArray("username");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("password")) {
                    JSONArray fieldErrors = errors.getJSONArray("password");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("dns")) {
                    JSONArray fieldErrors = errors.getJSONArray("dns");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                } else if (errors.has("dns_id")) {
                    JSONArray fieldErrors = errors.getJSONArray("dns_id");
                    if (fieldErrors.length() > 0) {
                        String firstError = fieldErrors.getString(0);
                        return new ApiErrorMessage(firstError);
                    }
                }
            } else if (json.has("message")) {
                Object message = json.get("message");
                if (message instanceof String) {
                    // A plain string "message" still becomes ApiErrorMessage here; only its object
                    // form switches to ApiErrorDetail.
                    return new ApiErrorMessage((String) message);
                } else if (message instanceof JSONObject) {
                    StringBuilder builder = new StringBuilder();
                    Iterator<String> keys = ((JSONObject) message).keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray values = ((JSONObject) message).getJSONArray(key);
                        int length = values.length();
                        for (int i = 0; i < length; i++) {
                            builder.append(StringsKt.capitalize(key) + ": " + values.getString(i) + "\n");
                        }
                    }
                    String text = builder.toString();
                    return new ApiErrorDetail(text);
                }
            } else if (json.has("msg")) {
                Object msg = json.get("msg");
                if (msg instanceof String) {
                    // A plain string under "msg" yields ApiErrorDetail, while plain strings under
                    // "message" and "error" yield ApiErrorMessage.
                    return new ApiErrorDetail((String) msg);
                } else if (msg instanceof JSONObject) {
                    StringBuilder builder = new StringBuilder();
                    Iterator<String> keys = ((JSONObject) msg).keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray values = ((JSONObject) msg).getJSONArray(key);
                        int length = values.length();
                        for (int i = 0; i < length; i++) {
                            builder.append(StringsKt.capitalize(key) + ": " + values.getString(i) + "\n");
                        }
                    }
                    String text = builder.toString();
                    return new ApiErrorDetail(text);
                }
            } else if (json.has("error")) {
                Object error = json.get("error");
                if (error instanceof String) {
                    // A plain string "error" stays ApiErrorMessage; the object form below yields
                    // ApiErrorDetail with the same "Key: value" lines.
                    return new ApiErrorMessage((String) error);
                } else if (error instanceof JSONObject) {
                    StringBuilder builder = new StringBuilder();
                    Iterator<String> keys = ((JSONObject) error).keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray values = ((JSONObject) error).getJSONArray(key);
                        int length = values.length();
                        for (int i = 0; i < length; i++) {
                            builder.append(StringsKt.capitalize(key) + ": " + values.getString(i) + "\n");
                        }
                    }
                    String text = builder.toString();
                    return new ApiErrorDetail(text);
                }
            }

            apiError = new EmptyApiError();

        } catch (Exception e) {
            apiError = new EmptyApiError();
        }
        return apiError;
    }

    // The names the media-management requests call the builders above by; each delegates to its write* builder.

    public static final String accessProfileUrl(String url, String profileId) {
        // "B/" and "7" give "B/profiles/7/access".
        return writeProfileAccess(url, profileId);
    }

    public static final String addBulkFavoritesUrl(String url) {
        return writeAddBulkFavoritesUrl(url);
    }

    public static final String bulkDeleteHistoryUrl(String url) {
        // Gives url + "history/bulk_delete", which carries no ids in the query.
        return writeHistoryBulkUrl(url);
    }

    public static final String categoriesForProfileUrl(String url, String profileId) {
        return writeCategoriesForProfileUrl(url, profileId);
    }

    public static final String categoriesUrl(String url) {
        return writeCategoriesUrl(url);
    }

    public static final String categoryContentForProfileUrl(String url, String profileId, String categoryId) {
        return writeCategoryContentForProfileUrl(url, profileId, categoryId);
    }

    public static final String categoryContentUrl(String url) {
        return writeCategoryContentUrl(url);
    }

    public static final String categoryContentUrlAlt(String url) {
        // Returns the same text as categoryContentUrl, since both write builders format the same
        // path.
        return writeCategoryContentUrlAlt(url);
    }

    public static final String categoryUrl(String url, String categoryId) {
        return writeCategoryUrl(url, categoryId);
    }

    public static final String changeParentalPinUrl(String url, String profileId) {
        return writeChangeParentalPinUrl(url, profileId);
    }

    public static final String changeProfileImageUrl(String url, String profileId) {
        return writeChangeProfileImgUrl(url, profileId);
    }

    public static final String changeProfilePinUrl(String url, String profileId) {
        return writeChangeProfilePinUrl(url, profileId);
    }

    public static final String defaultProfileUrl(String url) {
        // Delegates to writeDefaultProfileListUrl and returns url + "profiles/default".
        return writeDefaultProfileListUrl(url);
    }

    public static final String deleteBulkFavoritesUrl(String url) {
        return writeDeleteBulkFavoritesUrl(url);
    }

    public static final String deleteProfileUrl(String url, String profileId) {
        return writeDeleteProfileUrl(url, profileId);
    }

    public static final String favoriteUrl(String url, String favouriteId) {
        return writeFavoriteUrl(url, favouriteId);
    }

    public static final String favoritesForProfileUrl(String url, String profileId) {
        return writeFavoritesForProfileUrl(url, profileId);
    }

    public static final String favoritesUrl(String url) {
        return writeFavoritesUrl(url);
    }

    public static final String historyContentUrl(String baseUrl, String profileId, String contentId, String contentType) {
        // Passes profileId, contentId and contentType in the order writeSeriesEpisodeHistoryUrl
        // declares them, so the result uses that builder's leading-slash path and camelCase query
        // names.
        return writeSeriesEpisodeHistoryUrl(baseUrl, profileId, contentId, contentType);
    }

    public static final String historyForProfileUrl(String url, String profileId) {
        return writeHistoryForProfileUrl(url, profileId);
    }

    public static final String historyItemUrl(String url, String historyId) {
        return writeHistoryItemUrl(url, historyId);
    }

    public static final String historyUrl(String url) {
        return writeHistoryUrl(url);
    }

    // The by-id query form (profiles?profile_id=); profileUrl, for editing, takes profiles/<id>.
    public static final String profileByIdUrl(String url, String profileId) {
        return writeSelectedProfileById(url, profileId);
    }

    public static final String profileUrl(String url, String profileId) {
        // Path form: "B/" and "7" give "B/profiles/7".
        return writeProfile(url, profileId);
    }

    public static final String profilesUrl(String url) {
        return writeProfilesListUrl(url);
    }

    public static final String registerUrlAlt(String url) {
        // Same text as writeRegisterUrl for the same url.
        return writeRegisterUrlAlt(url);
    }

    public static final String renameProfileUrl(String url) {
        // Always url + "profiles/rename", with no profile id included.
        return writeRenameProfileUrl(url);
    }
}
