/*
 * Routes untyped notifications to one of several UI owners. The kind given at construction picks
 * the behaviour and the type the owner is cast to, so an owner that does not match its kind fails
 * with ClassCastException. Most kinds only hand work to the UI thread or call a fragment method.
 * Kind 2 rebuilds the adverts list, downloading each video advert into a cache file before
 * accepting it, then diffs the new list against the adapter's current one and queues the update
 * through TaskExecutor. The payload object is never read.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.NavigateActionRunnable;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import adverts.AdapterUpdater;
import adverts.AdvertsAdapter;
import adverts.AdvertsFragment;
import app.config.BuildInfo;
import app.data.Advert;
import app.data.DataStore;
import app.hotel.HideVideoProgressRunnable;
import app.hotel.HotelVideoAdapter;
import app.hotel.VideosHotelActionRow;
import app.cells2.ServicesActionRow;
import notification.ListenerOwner;
import notification.UntypedNotificationListener;
import app.task.TaskExecutor;
import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;
import app.vodinfo.VodListener;

public final class DispatchListener implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public DispatchListener(ListenerOwner listenerOwner, int kind) {
        this.kind = kind;
        this.owner = listenerOwner;
    }

    @Override
    public final void onUntypedData(Object obj) {
        // Starts true, so kind 4 only has to clear it when no viewer fragment was found to remove.
        boolean removed = true;
        switch (this.kind) {
            case 0: {
                MainFragment mainFragment = (MainFragment) this.owner;
                Handler handler = MainFragment.mainHandler;
                // requireActivity throws IllegalStateException when the fragment has no activity,
                // so this kind relies on the fragment being attached.
                mainFragment.requireActivity().runOnUiThread(new MinimizeHideFinishedTask(mainFragment));
                return;
            }
            case 1: {
                ActionListFragment actionListFragment = (ActionListFragment) this.owner;
                int i = ActionListFragment.DEFAULT_INDEX;
                Activity activity = actionListFragment.getActivity();
                // A detached fragment has no activity, so navigation is skipped instead of
                // failing.
                if (activity != null) {
                    activity.runOnUiThread(new NavigateActionRunnable(actionListFragment));
                    return;
                }
                return;
            }
            case 2: {
                AdvertsAdapter advertsAdapter = ((AdvertsFragment) this.owner).adapter;
                DataStore dataStore = DataStore.getInstance();
                ArrayList adIds = advertsAdapter.adIds;
                // Fetches the adverts for the ids the adapter holds; arrayList collects the ones
                // that pass the checks below.
                ArrayList<Advert> advertsByType = dataStore.getAdvertsByType(adIds);
                ArrayList arrayList = new ArrayList<>();
                // Type 1 adverts are kept as they are. Type 2 adverts are kept only once their
                // file is in the cache. Any other type is logged and dropped.
                for (Advert next : advertsByType) {
                    int type = next.type;
                    if (type != 1) {
                        if (type != 2) {
                            Log.d("AdvertsImageAdapter", "ad " + next.name + " not supported");
                            continue;
                        }
                        Context context = advertsAdapter.context;
                        String cachePath = AdvertsAdapter.getCachePath(context, next);
                        // An existing cache file skips the download, so a video advert is fetched
                        // again only after its cache file is gone.
                        if (new File(cachePath).exists()) {
                            arrayList.add(next);
                            continue;
                        }
                        Log.i("AdvertsImageAdapter", "Called downloadVideoAdvert for ad " + next.name);
                        boolean downloaded = false;
                        String str = next.advertFile;
                        if (str == null) {
                            Log.e("AdvertsImageAdapter", "Null file url");
                        } else if (str.length() == 0) {
                            Log.e("AdvertsImageAdapter", "Empty file url");
                        } else {
                            Uri parse = Uri.parse(next.advertFile);
                            String str2;
                            // For content URIs the extension comes from the resolver's MIME type.
                            // Other URIs are turned into a file URL built from their path, so
                            // MimeTypeMap can read the suffix; for example a path ending in .mp4
                            // gives mp4.
                            if (parse.getScheme().equals("content")) {
                                str2 = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(parse));
                            } else {
                                str2 = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(parse.getPath())).toString());
                            }
                            Log.i("AdvertsImageAdapter",
                                    new StringBuilder("getMimeType ").append(str2).append(" for ad ").append(next.advertFile).toString());
                            // Without a known extension nothing is downloaded, and the advert is
                            // left out of the list.
                            if (str2 != null && !str2.equals("")) {
                                try {
                                    File file = new File(AdvertsAdapter.getCachePath(context, next));
                                    boolean ready = true;
                                    // An old file is removed first; if the delete fails, ready
                                    // stays false and the download is skipped, which leaves the
                                    // advert out.
                                    if (file.exists()) {
                                        Log.i("AdvertsImageAdapter", "File exists, deleting");
                                        if (!file.delete()) {
                                            Log.e("AdvertsImageAdapter", "Error deleting file " + file.getName());
                                            ready = false;
                                        }
                                    }
                                    if (ready) {
                                        Log.i("AdvertsImageAdapter", "Got all info, now start download from: " + next.advertFile);
                                        // The whole response is held in memory as one byte array
                                        // and then written to the cache path in a single write.
                                        byte[] downloadBytes = Utils.downloadBytes(next.advertFile);
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        fileOutputStream.write(downloadBytes);
                                        fileOutputStream.close();
                                        downloaded = true;
                                    }
                                } catch (IOException e) {
                                    Log.e("AdvertsImageAdapter", "Exception while downloading the advert video: " + next.name, e);
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (downloaded) {
                            arrayList.add(next);
                        }
                        continue;
                    }
                    arrayList.add(next);
                }
                if (arrayList.size() == 0) {
                    Log.i("AdvertsImageAdapter", "No Adverts found for locations " + adIds);
                } else {
                    Log.d("AdvertsImageAdapter", "called update, New adverts size: " + arrayList.size() + " adverts: " + arrayList);
                }
                // The diff runs from the adapter's current adverts to the new list. An empty new
                // list is still diffed and passed to AdapterUpdater together with its result.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(advertsAdapter.adverts, arrayList));
                TaskExecutor.executeLabeled(new AdapterUpdater(advertsAdapter, arrayList, diffResult), "updating adverts");
                return;
            }
            case 3: {
                EpgGridFragment epgGridFragment = (EpgGridFragment) this.owner;
                int i3 = EpgGridFragment.DEFAULT_POSITION;
                epgGridFragment.refreshEpgData();
                return;
            }
            case 4: {
                HotelVideoAdapter videoAdapter = ((VideosHotelActionRow) this.owner).adapter;
                // getFragmentManager can return null here; in that case, or when no fragment
                // carries the viewer tag, removed becomes false and the progress indicator is left
                // alone.
                FragmentManager fragmentManager = videoAdapter.fragment.getFragmentManager();
                Fragment fragment;
                if (fragmentManager != null && (fragment = fragmentManager.findFragmentByTag("video_viewer_fragment")) != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                } else {
                    removed = false;
                }
                // The progress indicator is hidden on the UI thread only after the viewer
                // fragment's removal has been committed.
                if (removed) {
                    int value = BuildInfo.value;
                    HideVideoProgressRunnable hideRunnable = new HideVideoProgressRunnable(videoAdapter);
                    videoAdapter.activity.runOnUiThread(hideRunnable);
                }
                return;
            }
            case 5: {
                ServicesActionRow servicesActionRow = (ServicesActionRow) this.owner;
                // Without a row view there is nothing to post to, so the event is dropped.
                if (servicesActionRow.rowView != null) {
                    Objects.toString(servicesActionRow.headerButton.getText());
                    int value = BuildInfo.value;
                    servicesActionRow.rowView.post(new RowAction(servicesActionRow));
                }
                return;
            }
            // Every kind above 5 treats the owner as a VodListener.
            default:
                ((VodListener) this.owner).onVodChanged();
                return;
        }
    }
}
