/*
 * Opens the video viewer for one bound video. It places url, title and thumbnailUrl in the
 * arguments of a new VideoViewerFragment and swaps it into actionListFrameLayout under the tag
 * "video_viewer_fragment". It then posts ShowVideoViewerRunnable to reveal and focus it.
 * VideosHotelActionRow looks for the same tag to close the viewer on a back press.
 */
package app.hotel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;

import app.dispatch.VideoViewerFragment;
import app.hotel.model.HotelVideo;

public final class VideoCellClickListener implements View.OnClickListener {
    public final HotelVideoCellViewHolder holder;
    public final HotelVideo video;

    public VideoCellClickListener(HotelVideoCellViewHolder holder, HotelVideo video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // The cast works only because HotelVideoAdapter passes itself as the holder's listener.
        HotelVideoAdapter adapter = (HotelVideoAdapter) holder.listener;
        Bundle bundle = new Bundle();
        bundle.putString("url", video.url);
        bundle.putString("title", video.title);
        bundle.putString("thumbnailUrl", video.thumbnailUrl);
        Fragment fragment = new VideoViewerFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = adapter.fragment.getParentFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes any viewer already in the container, so opening a second video
            // leaves one viewer.
            transaction.replace(R.id.actionListFrameLayout, fragment, "video_viewer_fragment");
            // Committing now, not queued, makes the fragment findable by tag when
            // ShowVideoViewerRunnable runs.
            transaction.commitNowAllowingStateLoss();
        }
        // When the fragment manager is null, no viewer is added, but the runnable still shows the
        // frameLayout and then finds nothing to focus.
        adapter.activity.runOnUiThread(new ShowVideoViewerRunnable(adapter));
    }
}
