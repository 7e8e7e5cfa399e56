/*
 * A recycler row that lists hotel images. Building it installs a HotelImageAdapter, starts the row
 * inactive, begins the first fetch and subscribes to network-connected, refresh and home-button
 * notifications. loadImages requests the list asynchronously; the reply arrives on the main
 * thread, replaces the adapter's items through a DiffUtil diff, and makes the row active only when
 * the list is non-empty. A back press closes an open image viewer fragment, found by tag, and
 * hides the fragment's frameLayout.
 */
package app.hotel;

import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;
import app.hotel.model.HotelImage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import notification.NotificationCenter;
import notification.NotificationType;

public final class ImagesHotelActionRow extends RecyclerActionRow<HotelImageAdapter> {

    public ImagesHotelActionRow(ActionListFragment fragment, NestedScrollView rowView, final String s) {
        super(fragment, rowView, R.id.actionRowImagesHotel, s);

        adapter = new HotelImageAdapter(this, fragment);
        recyclerView.setAdapter(adapter);
        // The row stays inactive until a response with at least one image turns it on.
        setActive(false);

        // Only enqueues the request, so the constructor returns before any images exist.
        loadImages();

        NotificationCenter.addListener(NotificationType.NetworkConnected, this, new ViewEventDispatcher(this, 1), false);
        NotificationCenter.addListener(NotificationType.RefreshClicked, this, new EventDispatchCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new FragmentEventDispatcher(this, 3), false);
    }

    public void reload() {
        loadImages();
    }

    /**
     * reload returns at once, so the focus call below targets the items already shown, not the
     * freshly fetched ones.
     */
    public void onShow() {
        int i = BuildInfo.version;
        reload();
        TryFocusRunnable.focusPosition(0, recyclerView);
    }

    @Override
    public boolean onBackPressed() {
        HotelImageAdapter imageAdapter = adapter;
        int i = BuildInfo.version;
        ActionListFragment fragment = imageAdapter.fragment;
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        boolean closed;
        Fragment imageViewer;
        // close the image viewer if it is open
        if (fragmentManager != null && (imageViewer = fragmentManager.findFragmentByTag("image_viewer_fragment")) != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(imageViewer);
            // The removal is queued, while the frameLayout is hidden right away below.
            transaction.commitAllowingStateLoss();
            closed = true;
        } else {
            closed = false;
        }
        if (closed) {
            fragment.frameLayout.setVisibility(View.GONE);
            // true tells the caller the back press was used to close the viewer; false lets it
            // handle the press elsewhere.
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

    public void loadImages() {

        // Each load makes a new service proxy, but the Retrofit client behind it is shared.
        HotelApi apiService = ApiClient.getRetrofit().create(HotelApi.class);
        Call<List<HotelImage>> callImages = apiService.fetchImages();

        // The request runs off the main thread, and both callbacks come back through ApiClient's
        // main-looper executor, so the adapter may be updated inside them.
        callImages.enqueue(new Callback<List<HotelImage>>() {
            @Override
            public void onResponse(Call<List<HotelImage>> call, Response<List<HotelImage>> response) {
                response.toString();

                int i = BuildInfo.version;
                Objects.toString(response.body());
                HotelImageAdapter imageAdapter = adapter;
                List<HotelImage> images = response.body();
                // Holding the adapter's lock while the list is swapped and changes are dispatched
                // serializes this against any other code that locks the adapter.
                synchronized (imageAdapter) {
                    // Retrofit gives a null body for unsuccessful responses; the list is then
                    // emptied with a full refresh instead of a diff.
                    if (images == null) {
                        imageAdapter.images.clear();
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        // The diff must be computed before the list is cleared, because it
                        // compares the current contents with the new ones.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(imageAdapter.images, images));
                        imageAdapter.images.clear();
                        imageAdapter.images.addAll(images);
                        // Updates are dispatched only after the list holds the new items, so the
                        // adapter's count matches what RecyclerView is told.
                        diffResult.dispatchUpdatesTo(imageAdapter);
                    }
                    // For example, a body of [] clears the list through the diff and sets the row
                    // inactive, the same as a null body.
                    if (images != null && !images.isEmpty()) {
                        imageAdapter.host.setActive(true);
                    } else {
                        imageAdapter.host.setActive(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<HotelImage>> call, Throwable throwable) {
                // Neither failure touches the adapter, so the previous images and the row's active
                // state remain.
                if (throwable instanceof IOException) {
                    Log.e("ImagesHotelActionRow", "onFailure loading images because of a network failure");
                } else {
                    Log.e("ImagesHotelActionRow", "onFailure loading images because of a conversion issue");
                }
            }
        });
    }
}
