/*
 * A Task that writes imageData to an app-private file named "image_cache_" plus Utils.md5 of
 * cacheKey; opening without append replaces any earlier file of that name, and an IOException is
 * only logged.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.drm.cas.Utils;
import app.config.BuildInfo;
import app.task.Task;

import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveImageTask extends Task {

    private static final String LOG_TAG = "ProgramData";

    public final String cacheKey;
    public final Context context;
    public final byte[] imageData;

    public SaveImageTask(String cacheKey, Context context, byte[] imageData) {
        super(9, "getEpgStream");
        this.cacheKey = cacheKey;
        this.context = context;
        this.imageData = imageData;
    }

    @Override
    public final void execute() {
        String fileName = "image_cache_" + Utils.md5(cacheKey);
        int debugLevel = BuildInfo.level;
        // try-with-resources closes the stream even when write fails, though a failed write can
        // leave a partial file behind.
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            fos.write(imageData);
            fos.flush();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Could not save image to disk: ", e);
        }
    }
}
