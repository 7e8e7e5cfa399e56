/*
 * Models one video-on-demand entry, which may be a series, a season or an episode. fillFromJson
 * fills it from server JSON and recurses into "seasons" and "episodes" arrays. This builds a
 * series to season to episode tree, with each parent indexing its children by number and id.
 * Names, ratings, image URLs, ad tags and the next episode are resolved through the DataStore
 * singleton, and several of these results are cached in fields after the first lookup. Watch
 * progress is attached from DataStore's local videos when episodes load, and saveResumePosition
 * writes it back by queuing a save task.
 */
package app.data;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import app.drm.cas.TimedItem;
import app.task.TaskExecutor;

import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VodItem extends JsonModel implements Channel {

    /**
     * Ids of every category this item belongs to. fillFromJson replaces them only when the JSON
     * has a "categories" array. The name and rating lookups match against these ids.
     */
    public final ArrayList<Integer> categoryIds = new ArrayList<>();
    /**
     * Episodes of a season, keyed by episode id. findNextId and findEpisodeById read it, and a
     * series with seasons clears it.
     */
    public final SparseArray<VodItem> episodesById = new SparseArray<>();

    /**
     * Seasons of a series, keyed by season number. If two seasons share a number, the one loaded
     * last wins.
     */
    public final SparseArray<VodItem> seasonsByNumber = new SparseArray<>();
    public final SparseArray<VodItem> seasonsById = new SparseArray<>();
    public boolean isSeries = false;
    public String name = "";
    public String description;
    /**
     * A value of -1 means the item was never filled. fillFromJson always sets it, because "id" is
     * required.
     */
    public int id = -1;
    public int duration = -1;
    public String poster;
    public boolean purchased = false;
    /**
     * A value of -1 in these price and period fields means the JSON did not provide one.
     */
    public int purchasedFor = -1;
    public int buyPrice = -1;
    public boolean buyable = false;
    public boolean rentable = false;
    public int rentPrice = -1;
    public int rentPeriod = -1;
    public boolean parentalControl = false;
    /**
     * When null, isRentalActive falls back to the purchased flag.
     */
    public Date rentedUntil = null;

    /**
     * A value of -1 means not yet computed, or no numeric rating category was found. getRating
     * searches again on every call while the value is -1.
     */
    public int cachedRating = -1;

    /**
     * An empty string means not computed. The name getters rebuild the value on each call while it
     * stays empty, including when no category matches.
     */
    public String cachedDirectorNames = "";
    public String cachedGenreNames = "";

    public String cachedActorNames = "";

    /**
     * A value of -1 means unknown. fillFromJson maps "L" to 0, and children inherit the parent's
     * value when their own is unset.
     */
    public int parentalRating = -1;
    public int rating = -1;

    public int posterImageId = -1;
    public int backgroundImageId = -1;
    public int extraImageId = -1;

    /**
     * Each of these is -1 when it does not apply. getName treats episodeNumber != -1 as an
     * episode. findNextId treats episodeNumber <= 0 with seasonNumber > 0 as a season.
     */
    public int seriesId = -1;
    public int seasonNumber = -1;
    public int episodeNumber = -1;

    public boolean isPinned = false;
    public boolean isWatched = false;

    public String originalTitle = null;

    /**
     * This is also returned as the ad tag, and episodes fall back to their series' value through
     * getDefaultAdTag.
     */
    public String customDataUrl;

    /**
     * fillFromJson never reads this. A parent copies it down: a series passes its name to each
     * season, and a season passes its seriesName to each episode.
     */
    public String seriesName = "";

    @Override
    public final boolean isParentalControlled() {
        return this.parentalControl;
    }

    @Override
    public final EpgEvent3 getAvailability(Context context, boolean alwaysDownload) {
        // VOD items report no availability event.
        return null;
    }

    @Override
    public final JSONObject toJson() {
        // Dates use seconds precision in GMT, matching what fillFromJson parses. Only the flat
        // fields are written; seasons, episodes, seriesId and the season and episode numbers are
        // not.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        JSONObject json = new JSONObject();
        try {
            json.put("isSeries", isSeries);
            json.put("name", name);
            json.put("description", description);
            json.put("id", id);
            json.put("duration", duration);
            json.put("poster", poster);
            json.put("purchased", purchased);
            json.put("purchasedFor", purchasedFor);
            json.put("buyable", buyable);
            json.put("rentable", rentable);
            json.put("buyPrice", buyPrice);
            json.put("rentPrice", rentPrice);
            json.put("rentPeriod", rentPeriod);
            if (rentedUntil != null) {
                json.put("rentedUntil", dateFormat.format(rentedUntil));
            }
            json.put("parentalControl", parentalControl);
            json.put("parentalRating", parentalRating);
            json.put("rating", rating);
            // These keys match the ones fillFromJson reads, so the image ids survive a round trip.
            json.put("image1Id", posterImageId);
            json.put("image2Id", backgroundImageId);
            json.put("image3Id", extraImageId);

            json.put("customDataUrl", customDataUrl);

            JSONArray categories = new JSONArray();
            for (int i : categoryIds)
                categories.put(i);
            json.put("categories", categories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Children are kept in JSON order. findNextId relies on this order to pick the next episode
     * and the first episode of a season.
     */
    public final ArrayList<VodItem> seasons = new ArrayList<>();
    public final ArrayList<VodItem> episodes = new ArrayList<>();

    public final String getBackgroundUrl() {
        // Only positive ids build a URL. For example, id 42 gives the server prefix plus
        // "/public/images/42/v/vod_background.jpg", while 0 or -1 gives "".
        if (backgroundImageId > 0) {
            return DataStore.getInstance().getResponsibleServer2() + "/public/images/"
                    + backgroundImageId
                    + "/v/vod_background.jpg";
        } else {
            return "";
        }
    }

    public final String getPosterInfoUrl() {
        if (posterImageId > 0) {
            return DataStore.getInstance().getResponsibleServer2() + "/public/images/"
                    + posterImageId
                    + "/v/vod_poster_info.jpg";
        } else {
            return "";
        }
    }

    @Override
    public final Channel<?> getParentSeries() {
        // This always returns null, even for episodes. The series is reached through seriesId and
        // DataStore.getVod instead, as in getDefaultAdTag.
        return null;
    }

    public final String getActorNames() {
        // For each category id, in order, this collects every category of the type-7 groups and
        // takes the first one with that id. Ids with no match are skipped. For example, ids [5, 9,
        // 12], where only 5 and 12 match the names A and B, give "A, B".
        if (cachedActorNames.equals("")) {
            boolean first = true;
            for (int categoryId : this.categoryIds) {
                // actor names are the categories of group type 7
                ArrayList<CategoryName> actors = new ArrayList<>();
                for (ItemGroup group : DataStore.getInstance().getCategories()) {
                    if (group.type == 7) {
                        actors.addAll(group.categories);
                    }
                }
                String name = null;
                for (CategoryName categoryName : actors) {
                    if (categoryName.id == categoryId) {
                        name = categoryName.name;
                        break;
                    }
                }
                if (name != null) {
                    if (first) {
                        cachedActorNames += name;
                        first = false;
                    } else {
                        cachedActorNames += ", " + name;
                    }
                }
            }
        }
        return cachedActorNames;
    }

    public final VodItem findEpisodeById(int id) {
        VodItem result = null;
        // For a series, each season is asked in order and the first match wins. Otherwise the id
        // is looked up directly in episodesById, and null means not found.
        if (seasons.size() != 0) {
            for (VodItem season : seasons) {
                result = season.findEpisodeById(id);
                if (result != null) break;
            }
        } else {
            result = episodesById.get(id);
        }
        return result;
    }

    public final String getExtraUrl() {
        // As with the background, only a positive id builds a URL.
        if (extraImageId > 0) {
            return DataStore.getInstance().getResponsibleServer2() + "/public/images/"
                    + extraImageId
                    + "/v/vod_extra.jpg";
        } else {
            return "";
        }
    }

    public final String getGenreNames() {
        if (cachedGenreNames.equals("")) {
            boolean first = true;
            for (int categoryId : this.categoryIds) {
                String name = null;
                // Genre names are matched against DataStore's catch-up channel list rather than
                // the grouped categories. They are joined with ", " in the same way as the actor
                // names.
                for (CategoryName categoryName : DataStore.getInstance().getCatchupChannels()) {
                    if (categoryName.id == categoryId) {
                        name = categoryName.name;
                        break;
                    }
                }
                if (name != null) {
                    if (first) {
                        cachedGenreNames += name;
                        first = false;
                    } else {
                        cachedGenreNames += ", " + name;
                    }
                }
            }
        }
        return cachedGenreNames;
    }

    @Override
    public final String getAdTag() {
        return customDataUrl;
    }

    /** An episode without an ad tag of its own takes the one of its series. */
    @Override
    public final String getDefaultAdTag() {
        // This yields null when seriesId is not positive or the series is not loaded in DataStore.
        VodItem series = seriesId > 0 ? DataStore.getInstance().getVod(seriesId) : null;
        return series == null ? null : series.customDataUrl;
    }

    public final int getNextEpisodeId() {

        int id = -1;
        // Only episodes, which have a positive episodeNumber, ask their series. The result is -1
        // for non-episodes, for a missing series, and when no next episode exists.
        if (episodeNumber > 0) {
            VodItem series = DataStore.getInstance().getVod(seriesId);
            if (series != null)
                id = series.findNextId(this.id, episodeNumber, seasonNumber);
        }

        return id;
    }

    //Episode Number of the episode triggering the call. if an episode is looking for its next episode id.
    public final int findNextId(int episodeId, int episodeNumber, int seasonNumber) {

        int id = -1;

        // A series finds the current season by number and asks it for the next episode. Only an id
        // greater than 0 counts as found. Otherwise the first episode of season number + 1 is
        // used. For example, from the last episode of season 2, this gives the first episode of
        // season 3. If the seasons skip from 2 to 4, or season 3 has no episodes, the result is
        // -1.
        if (this.isSeries) {//series, look in seasons
            VodItem curSeason = seasonsByNumber.get(seasonNumber);
            if (curSeason != null) {
                id = curSeason.findNextId(episodeId, episodeNumber, seasonNumber);
                if (id > 0) return id; //found episode in same season
                VodItem nextSeason = seasonsByNumber.get(seasonNumber + 1);
                if (nextSeason != null) id = nextSeason.episodes != null && !nextSeason.episodes.isEmpty() ? nextSeason.episodes.get(0).id : -1;
            }
        } else if (this.episodeNumber <= 0 && this.seasonNumber > 0) { //season
            // An id missing from episodesById yields a null lookup, so indexOf returns -1 and no
            // next id is set. When the id is found, the following list entry is used if one
            // exists.
            int index = episodes.indexOf(episodesById.get(episodeId));
            int episodeLength = episodes.size();
            if (index >= 0 && episodes.size() > index + 1) id = episodes.get(index + 1).id;
        }
        return id;
    }

    @Override
    public final String getImageUrl() {
        // The list-size poster serves as the generic image.
        return getPosterListUrl();
    }

    public final String getPosterListUrl() {
        // This check differs from the other URL getters: only -1 gives "", so an id of 0 still
        // builds a URL.
        if (posterImageId != -1) {
            return DataStore.getInstance().getResponsibleServer2() + "/public/images/"
                    + posterImageId
                    + "/v/vod_poster_list.jpg";
        } else {
            return "";
        }
    }

    public final long getProgressPosition() {
        // A value of -1 means no watch progress is attached.
        if (progress != null) {
            return progress.positionMs;
        }
        return -1;
    }

    /**
     * This is set from DataStore.localVideosById when a season loads its episodes, or created by
     * saveResumePosition.
     */
    public WatchProgress progress = null;

    public final String getDirectorNames() {
        // This works like getActorNames, but it matches categories from the type-3 groups.
        if (cachedDirectorNames.equals("")) {
            boolean first = true;
            for (int categoryId : this.categoryIds) {
                // director names are the categories of group type 3
                ArrayList<CategoryName> directors = new ArrayList<>();
                for (ItemGroup group : DataStore.getInstance().getCategories()) {
                    if (group.type == 3) {
                        directors.addAll(group.categories);
                    }
                }
                String name = null;
                for (CategoryName categoryName : directors) {
                    if (categoryName.id == categoryId) {
                        name = categoryName.name;
                        break;
                    }
                }
                if (name != null) {
                    if (first) {
                        cachedDirectorNames += name;
                        first = false;
                    } else {
                        cachedDirectorNames += ", " + name;
                    }
                }
            }
        }
        return cachedDirectorNames;
    }

    public final int getRating() {
        if (cachedRating == -1) {
            // Categories from the type-2 groups are matched, and the loop does not stop at a hit,
            // so the last category id with a numeric name wins. Integer.decode also accepts hex
            // and octal forms: "0x10" becomes 16, and "012" becomes 10. Names that are not numbers
            // are ignored.
            for (int categoryId : this.categoryIds) {
                // ratings are the categories of group type 2
                ArrayList<CategoryName> ratings = new ArrayList<>();
                for (ItemGroup group : DataStore.getInstance().getCategories()) {
                    if (group.type == 2) {
                        ratings.addAll(group.categories);
                    }
                }
                String rating = null;
                for (CategoryName categoryName : ratings) {
                    if (categoryName.id == categoryId) {
                        rating = categoryName.name;
                        break;
                    }
                }
                if (rating != null) {
                    try {
                        cachedRating = Integer.decode(rating);
                    } catch (NumberFormatException e) {
                        //nothing
                    }
                }
            }
        }
        return cachedRating;
    }

    @Override
    public final String getName() {
        // Episodes are shown with their series name first. For example, seriesName "S" and name
        // "Pilot" give "S - Pilot".
        return this.episodeNumber != -1 ? this.seriesName + " - " + this.name : this.name;
    }

    @Override
    public final String getUrl() {
        try {
            // The stream URL comes from the DRM singleton by id. A DrmException gives null, so
            // callers must handle a null URL.
            return SoldatecDrm.getInst().getTopLevelVodM3u8Url(id);
        } catch (DrmException e) {
            return null;
        }
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final boolean isDownloadable() {
        return false;
    }

    @Override
    public final int getDurationMinutes(Context context) {
        // The stored duration is returned as is. After fillFromJson, a missing "duration" key
        // yields 0.
        return this.duration;
    }

    @Override
    public final boolean isNew() {
        return false;
    }

    @Override
    public final Calendar getReleaseDate(Context context) {
        return null;
    }

    @Override
    public final boolean isFavorite() {
        return false;
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final long getTimestamp() {
        // The id, widened to long, serves as the timestamp.
        return this.id;
    }

    public final boolean isRentalActive() {
        // When a rental end is set, it alone decides. A rentedUntil one hour in the past gives
        // false even if purchased is true. Without an end time, the purchased flag decides.
        if (rentedUntil != null) {
            return rentedUntil != null && rentedUntil.getTime() > System.currentTimeMillis();
        }
        return this.purchased;
    }

    @Override
    public final boolean isDuplicateOf(TimedItem item) {
        // Neither this class nor JsonModel overrides equals, and an interface cannot supply one.
        // So this is reference identity: two separately loaded items with the same id are not
        // duplicates. A non-VodItem argument throws ClassCastException.
        VodItem other = (VodItem) item;
        return this.equals(other);
    }

    /**
     * Fill in this VOD item from its JSON representation
     *
     * @param json JSON representation of this VOD item
     */
    public final void fillFromJson(JSONObject json) throws JSONException {
        DateFormat dfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dfmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Only the director and rating caches are reset here. The genre and actor names keep
        // whatever was computed earlier.
        cachedDirectorNames = "";
        cachedRating = -1;

        String rentedUntilString = json.optString("rentedUntil", "");
        if (!rentedUntilString.equals("")) {
            // Only strings exactly 19 characters long, the length of the pattern, are parsed. A
            // value with a zone suffix or fractional seconds, or one that fails to parse, leaves
            // rentedUntil unchanged.
            if (rentedUntilString.length() == 19) {
                try {
                    Date d = dfmt.parse(rentedUntilString.substring(0, 19));
                    if (null != d) {
                        rentedUntil = d;
                    }
                } catch (ParseException e) {
                    //nothing
                }
            }
        }

        // A missing "id" throws JSONException, and rentedUntil may already have been changed by
        // then. For nested seasons and episodes, the caller's loop catches the exception and skips
        // that child.
        id = json.getInt("id");
        // Keys read with the current field as their default (isSeries, parentalControl, rating,
        // seriesId, seasonNumber, episodeNumber) keep their existing value when absent. The other
        // fields fall back to fixed defaults.
        isSeries = json.optBoolean("isSeries", this.isSeries);
        name = Objects.requireNonNullElse(json.optString("name"), "");
        duration = json.optInt("duration");
        this.description = json.optString("description");
        // The HTML description is converted to plain text with flag 0, which is the legacy mode.
        this.description = Html.fromHtml(this.description, 0).toString();

        poster = json.optString("poster");
        purchased = json.optBoolean("purchased", false);
        purchasedFor = json.optInt("purchasedFor", -1);
        buyable = json.optBoolean("buyable", false);
        rentable = json.optBoolean("rentable", false);
        buyPrice = json.optInt("buyPrice", -1);
        rentPrice = json.optInt("rentPrice", -1);
        rentPeriod = json.optInt("rentPeriod", -1);
        this.parentalControl = json.optBoolean("parentalControl", this.parentalControl);
        // Empty or "null" strings leave the existing value, which may have been inherited from the
        // parent. Otherwise "L" maps to 0, "16" maps to 16, and any non-numeric string such as
        // "PG" maps to -1.
        String ratingString = json.optString("parentalRating");
        if (!ratingString.equals("") && !ratingString.equals("null")) {
            int rating = -1;
            if (ratingString.equals("L")) {
                rating = 0;
            } else {
                try {
                    rating = Integer.parseInt(ratingString);
                } catch (NumberFormatException e) {
                    //nothing
                }
            }
            parentalRating = rating;
        }
        rating = json.optInt("rating", this.rating);

        posterImageId = json.optInt("image1Id", -1);
        backgroundImageId = json.optInt("image2Id", -1);
        extraImageId = json.optInt("image3Id", -1);

        customDataUrl = json.optString("customDataUrl");


        seriesId = json.optInt("seriesId", this.seriesId);
        int seasonId = json.optInt("seasonId", -1);
        seasonNumber = json.optInt("seasonNumber", this.seasonNumber);
        episodeNumber = json.optInt("episodeNumber", this.episodeNumber);
        int expirySeconds = json.optInt("expiry", -1);

        JSONArray categories = json.optJSONArray("categories");
        // Categories are replaced only when the array is present. Entries that are not integers
        // are printed and skipped, and the rest are kept in order.
        if (categories != null) {
            categoryIds.clear();
            ArrayList<Integer> ids = new ArrayList<>();
            for (int i = 0; i < categories.length(); i++) {
                try {
                    int category = categories.getInt(i);
                    ids.add(category);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            categoryIds.addAll(ids);
        }

        /*
         * A series carries its "seasons" in the JSON.
         */
        JSONArray seasons = json.optJSONArray("seasons");
        // A series rebuilds everything, clearing its episode structures as well as its season
        // structures.
        if (seasons != null) {
            this.seasons.clear();
            this.episodes.clear();
            episodesById.clear();
            seasonsByNumber.clear();
            seasonsById.clear();
            for (int i = 0; i < seasons.length(); i++) {
                JSONObject seasonJson = seasons.optJSONObject(i);
                if (seasonJson != null) {
                    VodItem season = new VodItem();
                    try {
                        // The parent's values are set before the child parses, so the child's own
                        // JSON can override seriesId, parentalRating and parentalControl.
                        // fillFromJson never touches seriesName, so that copy always stays.
                        season.seriesName = this.name;
                        season.seriesId = this.id;
                        if (season.parentalRating == -1) season.parentalRating = this.parentalRating;
                        if (!season.parentalControl) season.parentalControl = this.parentalControl;
                        season.fillFromJson(seasonJson);
                        this.seasons.add(season);
                        seasonsByNumber.put(season.seasonNumber, season);
                        seasonsById.put(season.id, season);
                    } catch (Exception e) {
                        Log.e("Video", "NEW_SERIES: Failed to load seasonNumber from answer", e);
                        e.printStackTrace();
                    }
                }
            }
        }

        /*
         * A season carries its "episodes" in the JSON.
         */
        JSONArray episodes = json.optJSONArray("episodes");
        if (episodes != null) {
            this.episodes.clear();
            episodesById.clear();
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject episodeJson = episodes.optJSONObject(i);
                if (episodeJson != null) {
                    VodItem episode = new VodItem();
                    try {
                        // Here the child parses first and the season's values are copied
                        // afterwards. So seasonNumber, seriesId and seriesName always come from
                        // the season: an episode of season 2 gets seasonNumber 2 whatever its JSON
                        // says. The parental settings are inherited only when the episode left
                        // them unset.
                        episode.fillFromJson(episodeJson);
                        episode.seasonNumber = this.seasonNumber;
                        episode.seriesId = this.seriesId;
                        episode.seriesName = this.seriesName;
                        episode.seasonNumber = this.seasonNumber;
                        if (episode.parentalRating == -1) episode.parentalRating = this.parentalRating;
                        if (!episode.parentalControl) episode.parentalControl = this.parentalControl;
                        this.episodes.add(episode);
                        episodesById.put(episode.id, episode);
                    } catch (Exception e) {
                        Log.e("Video", "NEW_SERIES: Failed to load episodeNumber from answer", e);
                        e.printStackTrace();
                    }
                }
            }
            // Saved progress is attached after the list is built. An episode with no saved entry
            // keeps its current progress.
            for (VodItem episode : this.episodes) {
                WatchProgress progress = DataStore.getInstance().localVideosById.get(episode.id);
                if (progress != null) {
                    episode.progress = progress;
                }
            }
        }

    }

    public final void saveResumePosition(FragmentActivity activity, long time) {
        // If no progress exists yet, a new record is created for this id.
        if (progress == null) progress = new WatchProgress(id);
        progress.positionMs = time;
        DataStore dataStore = DataStore.getInstance();
        boolean known = false;
        // The first stored entry with the same videoId is updated in place. If none exists, this
        // item's progress object itself is appended, and the save then runs as a queued task.
        for (WatchProgress saved : dataStore.localVideos) {
            if (saved.videoId == progress.videoId) {
                saved.positionMs = time;
                known = true;
                break;
            }
        }
        if (!known) {
            dataStore.localVideos.add(progress);
        }
        TaskExecutor.execute(new SaveLocalVideosTask(dataStore, activity));
    }
}
