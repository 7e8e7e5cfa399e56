/*
 * Shows the viewer overlay: it makes the fragment's frameLayout visible, then finds the video
 * viewer fragment by the tag VideoCellClickListener commits it under and moves focus into its
 * view. The viewer's view is made focusable in touch mode, so requestFocus works, and it is raised
 * above its siblings.
 */
package app.hotel;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class ShowVideoViewerRunnable implements Runnable {
    public final HotelVideoAdapter adapter;

    public ShowVideoViewerRunnable(HotelVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.fragment.frameLayout.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = adapter.fragment.getParentFragmentManager();

        if (fragmentManager != null) {
            // This finds the viewer only because VideoCellClickListener commits it synchronously
            // before posting this runnable.
            Fragment fragment = fragmentManager.findFragmentByTag("video_viewer_fragment");

            if (fragment != null) {
                // Access the view of the fragment and request focus
                View fragmentView = fragment.getView();
                // A fragment can exist without a view, so focus is skipped rather than failing.
                if (fragmentView != null) {
                    fragmentView.setFocusableInTouchMode(true); // Ensure the view can receive focus
                    fragmentView.requestFocus(); // Request focus
                    // Puts the viewer last among its parent's children, so it draws over them.
                    fragmentView.bringToFront();
                }
            }
        }
    }
}
