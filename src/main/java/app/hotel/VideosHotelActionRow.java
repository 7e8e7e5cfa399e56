/*
 * A recycler row that lists hotel videos. Building it installs a HotelVideoAdapter with this row's
 * RecyclerView, starts the row inactive, begins the first fetch and subscribes to
 * network-connected, refresh and home-button notifications. loadVideos swaps in the fetched list
 * on the main thread through a DiffUtil diff and makes the row active only for a non-empty list. A
 * back press closes the video viewer opened by VideoCellClickListener, hides the overlay and moves
 * focus back to the first cell.
 */
package app.hotel;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.List;

import app.config.BuildInfo;
import app.dispatch.DispatchListener;
import app.dispatch.ListUpdateDispatcher;
import app.drm.cas.ListDiffCallback;
import welvidor.TaskDispatchCallback;
import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;
import app.hotel.model.HotelVideo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import notification.NotificationCenter;
import notification.NotificationType;

import androidx.recyclerview.widget.DiffUtil;

public final class VideosHotelActionRow extends RecyclerActionRow<HotelVideoAdapter> {

    public VideosHotelActionRow(ActionListFragment fragment, NestedScrollView rowView, final String s) {
        super(fragment, rowView, R.id.actionRowVideosHotel, s);

        // This row's recyclerView is handed to the adapter, so the adapter's recyclerView and the
        // row's are the same view.
        adapter = new HotelVideoAdapter(fragment, this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The row stays inactive until a response with at least one video turns it on.
        setActive(false);

        loadVideos();

        NotificationCenter.addListener(NotificationType.NetworkConnected, this, new TaskDispatchCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.RefreshClicked, this, new ListUpdateDispatcher(this, 3), false);
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new DispatchListener(this, 4), false);
    }

    public void reload() {
        loadVideos();
    }

    public void onShow() {
        int i = BuildInfo.version;
        // The fetch is asynchronous, so position 0 below refers to the videos already shown.
        reload();
        TryFocusRunnable.focusPosition(0, recyclerView);
    }

    @Override
    public boolean onBackPressed() {
        HotelVideoAdapter videoAdapter = adapter;
        int i = BuildInfo.version;
        ActionListFragment fragment = videoAdapter.fragment;
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        boolean closed;
        Fragment videoViewer;
        // close the video viewer if it is open
        if (fragmentManager != null && (videoViewer = fragmentManager.findFragmentByTag("video_viewer_fragment")) != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(videoViewer);
            // The removal is only queued; hiding the overlay and moving focus below happen right
            // away.
            transaction.commitAllowingStateLoss();
            closed = true;
        } else {
            closed = false;
        }
        if (closed) {
            // Focus is requested on the same RecyclerView before and after the overlay is hidden.
            TryFocusRunnable.focusPosition(0, videoAdapter.recyclerView);
            fragment.frameLayout.setVisibility(View.GONE);
            TryFocusRunnable.focusPosition(0, recyclerView);
            // true means the back press closed the viewer; false lets the caller handle it.
            return true;
        }
        return false;
    }

    @Override
    public void onHeaderClick(View v) {

    }

    @Override
    public void onVisibilityChanged(int index) {

    }

    @Override
    public boolean hasItemWithId(long index) {
        return false;
    }

    public void loadVideos() {

        // A new service proxy is made per load, backed by the shared Retrofit client.
        HotelApi apiService = ApiClient.getRetrofit().create(HotelApi.class);
        Call<List<HotelVideo>> callVideos = apiService.fetchVideos();

        // The callbacks run on the main thread through ApiClient's callback executor, so the
        // adapter can be changed inside them.
        callVideos.enqueue(new Callback<List<HotelVideo>>() {
            @Override
            public void onResponse(Call<List<HotelVideo>> call, Response<List<HotelVideo>> response) {
                HotelVideoAdapter videoAdapter = adapter;
                List<HotelVideo> videos = response.body();
                synchronized (videoAdapter) {
                    // A null body, which Retrofit gives for an unsuccessful response, empties the
                    // list with a full refresh.
                    if (videos == null) {
                        videoAdapter.videos.clear();
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        // The diff is computed while the adapter still holds the old videos, since
                        // it compares them with the new list.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(videoAdapter.videos, videos));
                        videoAdapter.videos.clear();
                        videoAdapter.videos.addAll(videos);
                        // Updates are dispatched after the new items are in place, so the
                        // adapter's count agrees with the changes RecyclerView applies.
                        diffResult.dispatchUpdatesTo(videoAdapter);
                    }
                    // For example, an empty body of [] clears the cells through the diff and makes
                    // the row inactive.
                    if (videos != null && !videos.isEmpty()) {
                        videoAdapter.host.setActive(true);
                    } else {
                        videoAdapter.host.setActive(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<HotelVideo>> call, Throwable throwable) {
            }
        });
    }
}
