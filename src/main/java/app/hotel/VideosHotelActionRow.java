package app.hotel;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.List;

import app.config.BuildInfo;
import app.dispatch.DispatchListener;
import app.dispatch.ListUpdateDispatcher;
import app.drm.cas.ListDiffCallback;
import welvidor.TaskDispatchCallback;
import app.focus.ListActionRow;
import app.focus.TryFocusRunnable;
import app.hotel.model.HotelVideo;
import app.net.http.ApiCall;
import app.net.http.ApiResponse;
import app.net.http.ResponseCallback;
import notification.NotificationCenter;
import notification.NotificationType;

import androidx.recyclerview.widget.DiffUtil;

public final class VideosHotelActionRow extends ListActionRow<HotelVideoAdapter> {

    public VideosHotelActionRow(ActionListFragment fragment, NestedScrollView rowView, final String s) {
        super(fragment, rowView, R.id.actionRowVideosHotel, s);

        adapter = new HotelVideoAdapter(fragment, this, recyclerView);
        recyclerView.setAdapter(adapter);
        contentView.setVisibility(View.GONE);

        loadVideos();

        NotificationCenter.addListener(NotificationType.NetworkConnected, this, new TaskDispatchCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.RefreshClicked, this, new ListUpdateDispatcher(this, 3), false);
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new DispatchListener(this, 4), false);
    }

    @Override
    public void onShow() {
        int i = BuildInfo.version;
        reload();
        TryFocusRunnable.focusPosition(0, recyclerView);
    }

    @Override
    public boolean handleBackPress() {
        HotelVideoAdapter videoAdapter = adapter;
        int i = BuildInfo.version;
        ActionListFragment fragment = videoAdapter.fragment;
        FragmentManager fragmentManager = fragment.t;
        boolean closed;
        Fragment videoViewer;
        // close the video viewer if it is open
        if (fragmentManager != null && (videoViewer = fragmentManager.C("video_viewer_fragment")) != null) {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.n(videoViewer);
            transaction.g();
            closed = true;
        } else {
            closed = false;
        }
        if (closed) {
            TryFocusRunnable.focusPosition(0, videoAdapter.recyclerView);
            fragment.frameLayout.setVisibility(View.GONE);
            TryFocusRunnable.focusPosition(0, recyclerView);
            return true;
        }
        return false;
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public boolean onItemLongClick(long index) {
        return false;
    }

    public void loadVideos() {

        HotelApi apiService = (HotelApi) ApiClient.getRetrofit().createService();
        ApiCall<List<HotelVideo>> callVideos = apiService.fetchVideos();

        callVideos.enqueue(new ResponseCallback<List<HotelVideo>>() {
            @Override
            public void onResponse(ApiResponse<List<HotelVideo>> response) {
                HotelVideoAdapter videoAdapter = adapter;
                List<HotelVideo> videos = response.body;
                synchronized (videoAdapter) {
                    if (videos == null) {
                        videoAdapter.videos.clear();
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(videoAdapter.videos, videos));
                        videoAdapter.videos.clear();
                        videoAdapter.videos.addAll(videos);
                        diffResult.dispatchUpdatesTo(videoAdapter);
                    }
                    if (videos != null && !videos.isEmpty()) {
                        videoAdapter.host.setExpanded(true);
                    } else {
                        videoAdapter.host.setExpanded(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}
