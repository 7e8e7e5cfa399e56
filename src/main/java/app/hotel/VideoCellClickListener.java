package app.hotel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
        HotelVideoAdapter adapter = (HotelVideoAdapter) holder.listener;
        Bundle bundle = new Bundle();
        // the viewer's arguments are left empty
        bundle.putString("url", null);
        bundle.putString("title", null);
        bundle.putString("thumbnailUrl", null);
        Fragment fragment = new VideoViewerFragment();
        fragment.s0(bundle);
        FragmentManager fragmentManager = adapter.fragment.t;
        if (fragmentManager != null) {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.id.actionListFrameLayout, fragment, "video_viewer_fragment");
            transaction.g();
        }
        adapter.activity.runOnUiThread(new ShowVideoViewerRunnable(adapter));
    }
}
