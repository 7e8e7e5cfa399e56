/*
 * Stores one page of getVodContent results and drives the paging loop. A missing or empty "answer"
 * array ends the loop through finishVideosAndSeriesUpdate. Otherwise each object is parsed into a
 * VodItem, and new items are added to the DataStore's vodsById map and pendingVods collection. The
 * next page is then requested at offset plus pageSize.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.config.BuildInfo;
import app.task.Task;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VodContentTask extends Task {
    public final VodContentCallback callback;
    public final JSONObject response;
    public final Activity activity;

    public VodContentTask(VodContentCallback callback, JSONObject response, Activity activity) {
        super(7, "getEpgStream");
        this.callback = callback;
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void perform() {
        JSONArray answer = response.optJSONArray("answer");
        // optJSONArray returns null when "answer" is absent or not an array. That ends paging
        // here.
        if (answer == null) {
            int logLevel = BuildInfo.logLevel;
            DataStore.finishVideosAndSeriesUpdate(this.callback.dataStore, this.activity);
            return;
        }

        // On the success path, an empty page is what stops the loop.
        if (answer.length() == 0) {
            int logLevel = BuildInfo.logLevel;
            DataStore.finishVideosAndSeriesUpdate(this.callback.dataStore, this.activity);
            return;
        }

        int logLevel = BuildInfo.logLevel;
        for (int index = 0; index < answer.length(); index++) {
            JSONObject obj = answer.optJSONObject(index);
            if (obj != null) {
                answer.toString();
                int itemLogLevel = BuildInfo.logLevel;
            }
        }

        DataStore dataStore = DataStore.getInstance();
        // The same "answer" array is read again. It can't be null here, because the checks above
        // return first.
        JSONArray response = this.response.optJSONArray("answer");
        if (response != null) {
            for (int index = 0; index < response.length(); index++) {
                JSONObject obj = response.optJSONObject(index);
                if (obj != null) {
                    obj.toString();
                    int itemLogLevel = BuildInfo.logLevel;

                    // A new item is made for each entry. An exception from fillFromJson is logged
                    // and skips only that entry, and the rest of the page still loads.
                    VodItem video = new VodItem();
                    try {
                        video.fillFromJson(obj);

                        // contains uses VodItem.equals. An item equal to one already pending is
                        // skipped, so the first copy stays in the map and the collection.
                        if (dataStore.pendingVods.contains(video)) {
                            if (video.isSeries) {
                                video.getName();
                            } else {
                                video.getName();
                            }
                        } else {
                            // Here the map and pendingVods are updated together, so a newly
                            // accepted item goes into both.
                            dataStore.vodsById.put(video.id, video);
                            dataStore.pendingVods.add(video);
                            if (video.isSeries) {
                                dataStore.pendingVods.size();
                                video.getName();
                            } else {
                                dataStore.pendingVods.size();
                                video.getName();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DataStore", "Failed to load video from answer", e);
                        e.printStackTrace();
                    }
                }
            }
        }

        int callbackOffset = this.callback.offset;
        int callbackPageSize = this.callback.pageSize;
        int pageLogLevel = BuildInfo.logLevel;

        // The next offset is the current offset plus the page size, and the page size stays the
        // same. For example, offset 0 with page size 50 requests 50 next, then 100.
        DataStore.getInstance().loadVodPage(activity, callback.offset + callback.pageSize, callback.pageSize);
    }
}
