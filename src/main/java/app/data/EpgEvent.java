/*
 * Holds an EPG event's title and descriptions, filled lazily from server JSON in one language.
 * Once the event is loaded, loadDetails returns the cached description. Otherwise it starts a
 * DelayedRetryTask thread and submits either a fetch task for the stream or recording data, or a
 * waiting task when a fetch is already running. The volatile loaded, loading, error and timedOut
 * flags are written by those tasks on other threads and read here.
 */
package app.data;

import com.soldatec.android.drm.CasError;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.drm.cas.CasTaskBase;
import app.config.BuildInfo;
import app.task.TaskExecutor;

public final class EpgEvent extends JsonModel {
    public String title = null;
    public volatile String shortDesc = null;
    public volatile String extendedDesc = null;

    public String language;

    public volatile boolean loaded = false;
    public volatile boolean loading = false;
    public volatile CasError error = null;
    public volatile boolean timedOut = false;

    /**
     * Each constructor sets at most one of recordingInfo and streamInfo. The no-argument one
     * leaves both null, and loadDetails then submits no fetch.
     */
    public final EpgEvent2 recordingInfo;
    public final EpgEvent3 streamInfo;

    public EpgEvent() {
        this.streamInfo = null;
        this.recordingInfo = null;
    }

    public EpgEvent(EpgEvent3 streamInfo) {
        this.streamInfo = streamInfo;
        this.recordingInfo = null;
    }

    public EpgEvent(EpgEvent2 recordingInfo) {
        this.streamInfo = null;
        this.recordingInfo = recordingInfo;
    }

    /**
     * Because this is an inner class, each instance needs an enclosing EpgEvent, which applyJson
     * supplies implicitly.
     */
    public final class EpgParseException extends Exception { }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", this.title);
            json.put("shortDesc", this.shortDesc);
            json.put("extendedDesc", this.extendedDesc);
        } catch (JSONException e) { e.printStackTrace(); }
        return json;
    }

    public void applyJson(JSONObject json) throws JSONException, EpgParseException {
        if (json == null) {
            throw new EpgParseException();
        }
        json.toString();
        int logLevel = BuildInfo.logLevel;
        // getJSONObject throws JSONException when "languages" is missing, so the null check below
        // never sees a missing key.
        JSONObject languages = json.getJSONObject("languages");
        JSONObject language = null;
        String defaultLanguage = Locale.getDefault().getISO3Language();

        // Example: with a locale whose ISO3 code is "spa" and languages {"eng":…, "spa":…}, the
        // "spa" block is used. With only {"por":…}, the first key from keys() is used.
        if (languages != null) {
            Iterator<String> languageIterator = languages.keys();
            if (languages.has(defaultLanguage)) {
                // Locale's language exists in list of available languages
                language = languages.getJSONObject(defaultLanguage);
            } else if (languageIterator != null && languageIterator.hasNext()) {
                // Pick the first available language
                language = languages.getJSONObject(languageIterator.next());
            }
        }

        if (language != null) {
            this.language = language.optString("lang", defaultLanguage);
            this.title = language.optString("title");
            this.shortDesc = language.optString("shortDesc");
            this.extendedDesc = language.optString("extendedDesc");
        }

        // Reached with language still null when no block was found and none was set earlier; title
        // and descriptions then keep their earlier values.
        if (this.language == null) {
            this.language = defaultLanguage;
        }
    }

    /**
     * Synchronized so that checking loading and setting it to true happen atomically between
     * callers. description must be non-null, because a switch on a null String throws
     * NullPointerException. Keys other than "extendedDesc" and "shortDesc" yield an empty message.
     */
    public synchronized void loadDetails(CasTaskBase callback, String description) {
        int logLevel = BuildInfo.logLevel;

        if (this.loaded) {
            String descriptionString = "";
            switch (description) {
                case "extendedDesc":
                    descriptionString = this.extendedDesc;
                    break;
                case "shortDesc":
                    descriptionString = this.shortDesc;
                    break;
            }
            callback.onMessage(descriptionString);
            return;
        }

        // Started on its own thread for each uncached call, before either branch below is chosen.
        final Thread showLoadingMessageThread = new Thread(new DelayedRetryTask(this, callback));
        showLoadingMessageThread.setName("onShowLoadingInformationThread");
        showLoadingMessageThread.start();

        // A request is already running: wait for its result instead of starting another one
        if (this.loading) {
            TaskExecutor.submit(new EpgDescriptionTask(this, callback, description));
        } else {
            // Set before submitting, so a concurrent caller takes the waiting branch. error and
            // timedOut are reset so the results of an earlier attempt do not linger.
            this.loading = true;
            this.error = null;
            this.timedOut = false;

            if (this.streamInfo != null) {
                TaskExecutor.submit(new EpgStreamDetailsTask(this, callback, this.streamInfo, description));
            } else if (this.recordingInfo != null) {
                TaskExecutor.submit(new EpgEventDetailsTask(this, callback, this.recordingInfo, description));
            }
        }
    }
}
