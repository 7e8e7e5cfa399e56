package app.hotel;

import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.config.BuildInfo;
import app.dispatch.FragmentEventDispatcher;
import app.dispatch.ViewEventDispatcher;
import app.drm.cas.ListDiffCallback;
import welvidor.EventDispatchCallback;
import app.focus.ListActionRow;
import app.focus.TryFocusRunnable;
import app.hotel.model.HotelImage;
import app.net.http.ApiCall;
import app.net.http.ApiResponse;
import app.net.http.ResponseCallback;
import notification.NotificationCenter;
import notification.NotificationType;

public final class ImagesHotelActionRow extends ListActionRow<HotelImageAdapter> {

    public ImagesHotelActionRow(ActionListFragment fragment, NestedScrollView rowView, final String s) {
        super(fragment, rowView, R.id.actionRowImagesHotel, s);

        adapter = new HotelImageAdapter(this, fragment);
        recyclerView.setAdapter(adapter);
        contentView.setVisibility(View.GONE);

        loadImages();

        NotificationCenter.addListener(NotificationType.NetworkConnected, this, new ViewEventDispatcher(this, 1), false);
        NotificationCenter.addListener(NotificationType.RefreshClicked, this, new EventDispatchCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new FragmentEventDispatcher(this, 3), false);
    }

    @Override
    public void onShow() {
        int i = BuildInfo.version;
        reload();
        TryFocusRunnable.focusPosition(0, recyclerView);
    }

    @Override
    public boolean handleBackPress() {
        HotelImageAdapter imageAdapter = adapter;
        int i = BuildInfo.version;
        ActionListFragment fragment = imageAdapter.fragment;
        FragmentManager fragmentManager = fragment.t;
        boolean closed;
        Fragment imageViewer;
        // close the image viewer if it is open
        if (fragmentManager != null && (imageViewer = fragmentManager.C("image_viewer_fragment")) != null) {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.n(imageViewer);
            transaction.g();
            closed = true;
        } else {
            closed = false;
        }
        if (closed) {
            fragment.frameLayout.setVisibility(View.GONE);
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

    public void loadImages() {

        HotelApi apiService = (HotelApi) ApiClient.getRetrofit().createService();
        ApiCall<List<HotelImage>> callImages = apiService.fetchImages();

        callImages.enqueue(new ResponseCallback<List<HotelImage>>() {
            @Override
            public void onResponse(ApiResponse<List<HotelImage>> response) {
                response.toString();

                int i = BuildInfo.version;
                Objects.toString(response.body);
                HotelImageAdapter imageAdapter = adapter;
                List<HotelImage> images = response.body;
                synchronized (imageAdapter) {
                    if (images == null) {
                        imageAdapter.images.clear();
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(imageAdapter.images, images));
                        imageAdapter.images.clear();
                        imageAdapter.images.addAll(images);
                        diffResult.dispatchUpdatesTo(imageAdapter);
                    }
                    if (images != null && !images.isEmpty()) {
                        imageAdapter.host.setExpanded(true);
                    } else {
                        imageAdapter.host.setExpanded(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable instanceof IOException) {
                    Log.e("ImagesHotelActionRow", "onFailure loading images because of a network failure");
                } else {
                    Log.e("ImagesHotelActionRow", "onFailure loading images because of a conversion issue");
                }
            }
        });
    }
}
